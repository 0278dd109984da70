/*
 * Runs a timed interstitial ad display for the all-subject question screen, picking its behaviour
 * from the mode given at construction. Mode 0 shows a ready ad once and then has the activity
 * schedule its next refresh. Any other mode is a repeating task that posts itself back onto the
 * activity's refresh handler. Both paths read the activity's ad and active flag at run time, so
 * the task sees whatever the activity holds when it fires.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public final class AllSubjectAdTask implements Runnable {
    public final int mode;

    public final AllSubjectOnlineQuestionActivity activity;

    public AllSubjectAdTask(AllSubjectOnlineQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 is a one-shot show. Every other value falls to the repeating branch.
        switch (this.mode) {
            case 0: {
                AllSubjectOnlineQuestionActivity ctx = this.activity;
                LevelPlayInterstitialAd ad = ctx.interstitialAd;
                boolean ready = false;
                // An ad is shown only when it exists, has finished loading and the activity is
                // active. If any of these fails, nothing is shown for this pass.
                if (ad != null && ad.isAdReady()) {
                    boolean active = ctx.isActive;
                    if (active) ready = true;
                }
                if (ready) {
                    ctx.interstitialAd.showAd(ctx);
                    // The pending flag is set after showAd, and only when an ad was actually
                    // shown.
                    ctx.interstitialPending = true;
                    ctx.scheduleRefresh();
                }
                break;
            }
            default: {
                LevelPlayInterstitialAd ad1 = this.activity.interstitialAd;
                boolean isAdReady = false;
                if (ad1 != null && ad1.isAdReady()) {
                    boolean active = this.activity.isActive;
                    if (active) {
                        isAdReady = true;
                    }
                }
                if (isAdReady) {
                    this.activity.interstitialAd.showAd(this.activity);
                }
                // This re-post runs whether or not an ad was shown, so the loop keeps firing every
                // 90 seconds until something removes this task from refreshHandler.
                this.activity.refreshHandler.postDelayed(this, 90_000L);
                break;
            }
        }
    }
}
