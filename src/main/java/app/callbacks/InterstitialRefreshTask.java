/*
 * Runnable posted by CurrentAffairsActivity to show its interstitial ad. Both kinds act only when
 * the ad exists, reports ready and the activity's isActive flag is set.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/**
 * Shows the interstitial when it is ready; kind 0 shows it once, other kinds
 * repeat every 90 seconds.
 */
public final class InterstitialRefreshTask implements Runnable {
    public final int kind;
    public final CurrentAffairsActivity activity;

    public InterstitialRefreshTask(CurrentAffairsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        CurrentAffairsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final LevelPlayInterstitialAd ad = activity.interstitialAd;
                if (ad != null && ad.isAdReady() && activity.isActive) {
                    activity.interstitialAd.showAd(activity);
                    // Only when the ad actually showed does kind 0 mark it as requested and hand
                    // further showing to scheduleRefresh; if it was not ready, nothing is
                    // rescheduled here.
                    activity.interstitialRequested = true;
                    activity.scheduleRefresh();
                }
                break;
            }
            default: {
                final LevelPlayInterstitialAd ad = activity.interstitialAd;
                if (ad != null && ad.isAdReady() && activity.isActive) {
                    activity.interstitialAd.showAd(activity);
                }
                // The repeating kind reposts itself on refreshHandler every 90000 ms (90 s)
                // whether or not an ad was shown, so it keeps running until something removes it
                // from that handler.
                long refreshInterval = 90000;
                activity.refreshHandler.postDelayed(this, refreshInterval);
                break;
            }
        }
    }
}
