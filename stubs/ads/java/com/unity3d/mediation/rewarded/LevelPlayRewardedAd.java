/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.FullScreenAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayReward;

/** Ready after a load until shown; a show reports displayed, the reward, then closed. */
public class LevelPlayRewardedAd extends FullScreenAd {
    public LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId, "REWARDED");
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loaded(LevelPlayAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void loadFailed(LevelPlayAdError error) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void displayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        listener.onAdDisplayFailed(error, info);
    }

    @Override
    protected void shown(LevelPlayAdInfo info) {
        listener.onAdDisplayed(info);
        listener.onAdRewarded(new LevelPlayReward("coins", 1), info);
        listener.onAdClosed(info);
    }
}
