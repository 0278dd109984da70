/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.FullScreenAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/** Ready after a load until shown; a show reports displayed, then closed. */
public class LevelPlayInterstitialAd extends FullScreenAd {
    public LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) {
        super(adUnitId, "INTERSTITIAL");
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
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
        listener.onAdClosed(info);
    }
}
