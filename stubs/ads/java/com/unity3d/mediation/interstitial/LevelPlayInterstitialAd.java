/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.FullScreenAd;

/** Ready after a load until shown; a show reports displayed, then closed. */
public class LevelPlayInterstitialAd extends FullScreenAd {
    public LevelPlayInterstitialAd(String adUnitId) {
        super(adUnitId, "INTERSTITIAL");
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }
}
