/*
 * Runnable that shows the activity's interstitial ad when one is loaded and the activity is
 * resumed. Action 0 makes one attempt and, only if it shows the ad, sets interstitialPending and
 * calls scheduleSecondaryTimer. Any other action attempts to show the ad and then re-posts itself
 * on reloadHandler every 80 seconds.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;

// Shows the interstitial once (action 0) or every 80 seconds (any other action)
public final class AboutIndiaInterstitialTask implements Runnable {

    /**
     * Selects the branch in run: 0 for a single show attempt, anything else for the repeating
     * loop.
     */
    public final int action;

    public final AboutIndiaActivity activity;

    public AboutIndiaInterstitialTask(AboutIndiaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.isResumed) {
                    activity.interstitialAd.showAd(activity);
                    // When the ad is not ready or the activity is paused, neither the flag nor the
                    // timer is set, and this one-shot task does not retry.
                    this.activity.interstitialPending = true;
                    this.activity.scheduleSecondaryTimer();
                    return;
                }
                return;
            default:
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.isResumed) {
                    activity.interstitialAd.showAd(activity);
                }
                // Re-posts whether or not the ad was shown, so a not-ready ad or a paused activity
                // only skips this tick; the next attempt comes 80000 ms (80 s) later.
                activity.reloadHandler.postDelayed(this, 80000L);
                return;
        }
    }
}
