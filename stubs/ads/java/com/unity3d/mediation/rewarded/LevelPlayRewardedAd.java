/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.FullScreenAd;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayReward;

/** Ready after a load until shown; a show reports displayed, the reward, then closed. */
public class LevelPlayRewardedAd extends FullScreenAd {
    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId, "REWARDED");
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void extras(LevelPlayAdInfo info) {
        ((LevelPlayRewardedAdListener) listener).onAdRewarded(new LevelPlayReward("coins", 1), info);
    }
}
