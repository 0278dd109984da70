/*
 * Shows the interstitial of GeneralScienceActivity when the ad is ready and the activity is
 * resumed. Mode 0 makes one attempt and hands over to scheduleAdReload only if the ad was shown.
 * Any other mode repeats itself every 80000 ms (80 seconds) through reloadHandler.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.GeneralScienceActivity;

public final class GeneralScienceAdTask implements Runnable {

    public final int mode;
    public final GeneralScienceActivity activity;

    public GeneralScienceAdTask(GeneralScienceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                    activity.interstitialScheduled = true;
                    activity.scheduleAdReload();
                }
                break;
            default:
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.resumed) {
                    activity.interstitialAd.showAd(activity);
                }
                // The task is reposted whether or not the ad was shown, so the cycle runs until
                // this task is removed from reloadHandler.
                activity.reloadHandler.postDelayed(this, 80000);
        }
    }
}
