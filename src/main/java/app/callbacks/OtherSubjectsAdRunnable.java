/*
 * Shows OtherSubjectsActivity's interstitial from a handler, behaving by mode. Mode 0 is a single
 * attempt: with a ready ad and a visible activity it shows the ad, sets interstitialRequested and
 * calls scheduleReload. Any other mode shows a ready ad when visible and then reposts itself on
 * reloadHandler.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;

public final class OtherSubjectsAdRunnable implements Runnable {

    public final int mode;
    public final OtherSubjectsActivity activity;

    public OtherSubjectsAdRunnable(OtherSubjectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // All three conditions must hold; a missing ad, an ad still loading, or a screen
                // that is not visible each skip the show without error.
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.isVisible) {
                    activity.interstitialAd.showAd(activity);
                    activity.interstitialRequested = true;
                    activity.scheduleReload();
                }
                break;
            default:
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.isVisible) {
                    activity.interstitialAd.showAd(activity);
                }
                // The repost is outside the if, so the loop carries on every 80 seconds even when
                // nothing was shown.
                activity.reloadHandler.postDelayed(this, 80000L);
        }
    }
}
