/*
 * Shows the interstitial of ModelQuestionSetActivity when the ad is ready and isActive is true.
 * Mode 0 makes one attempt and, only after showing the ad, sets adLoadCancelled and calls
 * startAdTimer. Any other mode repeats every 90000 ms (90 seconds) on adTimerHandler.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

public final class ModelQuestionSetAdTask implements Runnable {

    public final int mode;
    public final ModelQuestionSetActivity activity;

    public ModelQuestionSetAdTask(ModelQuestionSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.isActive) {
                    activity.interstitialAd.showAd(activity);
                    activity.adLoadCancelled = true;
                    activity.startAdTimer();
                }
                break;
            default:
                if (activity.interstitialAd != null &&
                        activity.interstitialAd.isAdReady() &&
                        activity.isActive) {
                    activity.interstitialAd.showAd(activity);
                }
                // The task is reposted whether or not the ad was shown, so the timer runs until
                // this task is removed from adTimerHandler.
                activity.adTimerHandler.postDelayed(this, 90000);
        }
    }
}
