/*
 * Runnable that shows the activity's interstitial ad when one is loaded and the activity is
 * resumed. Action 0 makes one attempt and, only if it shows the ad, sets interstitialScheduled and
 * calls scheduleBannerReload. Any other action attempts to show the ad and then re-posts itself on
 * bannerHandler every 80 seconds.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;

// Shows the interstitial once (action 0) or every 80 seconds (any other action)
public final class AboutWholeWorldInterstitialTask implements Runnable {

    public final AboutWholeWorldActivity activity;

    /**
     * 0 selects the single attempt and any other value selects the self-repeating loop.
     */
    public final int action;

    public AboutWholeWorldInterstitialTask(AboutWholeWorldActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                    // When the ad is not ready or the activity is paused, nothing is set or
                    // scheduled, and this task does not try again.
                    this.activity.interstitialScheduled = true;
                    this.activity.scheduleBannerReload();
                    return;
                }
                return;
            default:
                if (activity.interstitialAd != null && activity.interstitialAd.isAdReady() && activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                }
                // Re-posts even when nothing was shown, so the loop continues every 80000 ms (80
                // s) for as long as the task stays posted on bannerHandler.
                activity.bannerHandler.postDelayed(this, 80000L);
                return;
        }
    }
}
