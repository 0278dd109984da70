/*
 * Shows interstitial ads on the Indian history screen on a timer, with the mode chosen at
 * construction. Mode 0 shows a ready ad once, disables the interstitial and asks the activity to
 * schedule a reload. Any other mode repeats itself every 80 seconds on the activity's reload
 * handler. The ad is shown only while the activity's resumed flag is true.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.IndianHistoryActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public final class IndianHistoryAdTask implements Runnable {
    public final int mode;

    public final IndianHistoryActivity activity;

    public IndianHistoryAdTask(IndianHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                IndianHistoryActivity ctx = this.activity;
                LevelPlayInterstitialAd ad = ctx.interstitialAd;
                boolean ready = false;
                if (ad != null && ad.isAdReady()) {
                    boolean resumed = ctx.resumed;
                    if (resumed) ready = true;
                }
                if (ready) {
                    ctx.interstitialAd.showAd(ctx);
                    // The flag is set only after an ad was actually shown. After that,
                    // scheduleReload takes over from this task.
                    ctx.interstitialDisabled = true;
                    ctx.scheduleReload();
                }
                break;
            }
            default:
                LevelPlayInterstitialAd ad1 = this.activity.interstitialAd;
                boolean isAdReady = false;
                if (ad1 != null && ad1.isAdReady()) {
                    boolean resumed1 = this.activity.resumed;
                    if (resumed1) {
                        isAdReady = true;
                    }
                }
                if (isAdReady) {
                    this.activity.interstitialAd.showAd(this.activity);
                }
                // This re-post happens whether or not an ad was ready, so the loop runs every 80
                // seconds until the task is removed from reloadHandler.
                this.activity.reloadHandler.postDelayed(this, 80_000L);
                break;
        }
    }
}
