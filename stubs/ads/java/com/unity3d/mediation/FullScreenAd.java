/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation;

import android.app.Activity;

/**
 * What the interstitial and rewarded ads share: ready after a load until shown; a show reports
 * displayed, then the ad's own extras, then closed; each callback is posted on the main looper.
 */
public abstract class FullScreenAd {
    public final String adUnitId;
    private final String format;
    public boolean ready;
    public int loadCount;
    public int showCount;
    protected FullScreenAdListener listener;

    protected FullScreenAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /** What the format adds between displayed and closed: nothing, or a reward. */
    protected void extras(LevelPlayAdInfo info) {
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
            if (wasReady) {
                listener.onAdDisplayed(info());
                extras(info());
                listener.onAdClosed(info());
            } else {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "Ad not ready (stand-in)"), info());
            }
        });
    }

    private LevelPlayAdInfo info() {
        return new LevelPlayAdInfo(adUnitId, format);
    }
}
