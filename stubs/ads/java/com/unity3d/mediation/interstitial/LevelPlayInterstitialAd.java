/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/** Ready after a load until shown; a show reports displayed, then closed. */
public class LevelPlayInterstitialAd {
    public final String adUnitId;
    public LevelPlayInterstitialAdListener listener;
    public boolean ready;
    public int loadCount;
    public int showCount;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadCount++;
        final boolean fail = LevelPlay.takeLoadFailure();
        LevelPlay.post(() -> {
            if (fail) {
                if (listener != null) listener.onAdLoadFailed(new LevelPlayAdError(509, "No fill (stand-in)"));
                return;
            }
            ready = true;
            if (listener != null) listener.onAdLoaded(info());
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        final boolean wasReady = ready;
        ready = false;
        if (wasReady) showCount++;
        LevelPlay.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "Ad not ready (stand-in)"), info());
                return;
            }
            listener.onAdDisplayed(info());
            listener.onAdClosed(info());
        });
    }

    private LevelPlayAdInfo info() {
        return new LevelPlayAdInfo(adUnitId, "INTERSTITIAL");
    }
}
