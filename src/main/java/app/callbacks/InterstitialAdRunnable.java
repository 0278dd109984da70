/*
 * Shows GeographyActivity's interstitial from a handler, behaving by mode. Mode 0 is a single
 * attempt: if an ad is ready and the activity is resumed, it shows the ad, sets
 * interstitialDisabled and calls scheduleReload. Any other mode shows a ready ad when resumed and
 * then reposts itself on reloadHandler.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.GeographyActivity;

public final class InterstitialAdRunnable implements Runnable {

    public final int mode;
    public final GeographyActivity activity;

    public InterstitialAdRunnable(GeographyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The resumed check keeps an ad from being shown while the activity is not in the
                // foreground.
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                    activity.interstitialDisabled = true;
                    activity.scheduleReload();
                }
                break;
            default:
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                }
                // The repost runs whether or not an ad was shown, so the check repeats every 80000
                // ms, which is 80 seconds.
                activity.reloadHandler.postDelayed(this, 80000L);
        }
    }
}
