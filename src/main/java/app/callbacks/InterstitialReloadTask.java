package app.callbacks;

import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

// Shows the interstitial once (action 0) or every 80 seconds (any other action)
public final class InterstitialReloadTask implements Runnable {
    /**
     * Selects the branch in run(): 0 shows one ad and hands off to the activity's own scheduler,
     * any other value reposts itself forever.
     */
    public final int action;
    public final FatherInventorBengaliActivity activity;

    public InterstitialReloadTask(FatherInventorBengaliActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FatherInventorBengaliActivity fatherInventorBengaliActivity = this.activity;
                // All three checks are needed: the ad object may not exist yet, may still be
                // loading, and showing over a paused activity is skipped.
                if (fatherInventorBengaliActivity.interstitialAd != null && fatherInventorBengaliActivity.interstitialAd.isAdReady() && fatherInventorBengaliActivity.isResumed) {
                    LevelPlayInterstitialAd interstitialAd = fatherInventorBengaliActivity.interstitialAd;
                    FatherInventorBengaliActivity fatherInventorBengaliActivity2 = fatherInventorBengaliActivity;
                    interstitialAd.showAd(fatherInventorBengaliActivity2);
                    // Set only after a successful show, so a skipped run leaves the flag
                    // untouched.
                    this.activity.interstitialScheduled = true;
                    this.activity.scheduleDelayedAd();
                    return;
                }
                return;
            default:
                FatherInventorBengaliActivity fatherInventorBengaliActivity3 = this.activity;
                if (fatherInventorBengaliActivity3.interstitialAd != null && fatherInventorBengaliActivity3.interstitialAd.isAdReady() && fatherInventorBengaliActivity3.isResumed) {
                    LevelPlayInterstitialAd interstitialAd2 = fatherInventorBengaliActivity3.interstitialAd;
                    FatherInventorBengaliActivity fatherInventorBengaliActivity4 = fatherInventorBengaliActivity3;
                    interstitialAd2.showAd(fatherInventorBengaliActivity4);
                }
                // Reposts even when no ad was shown, so the 80000 ms cycle keeps running until the
                // handler's callbacks are removed.
                fatherInventorBengaliActivity3.delayedHandler.postDelayed(this, 80000L);
                return;
        }
    }
}
