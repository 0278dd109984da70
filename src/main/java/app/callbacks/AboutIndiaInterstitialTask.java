package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

// Shows the interstitial once (action 0) or every 80 seconds (any other action)
public final class AboutIndiaInterstitialTask implements Runnable {

    public final int action;

    public final AboutIndiaActivity activity;

    /**
     * Action 0 shows once and passes control to scheduleSecondaryTimer; other values repeat every
     * 80000 ms.
     */
    public AboutIndiaInterstitialTask(AboutIndiaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AboutIndiaActivity aboutIndiaActivity = this.activity;
                // Needs a loaded ad and a resumed activity; otherwise this run does nothing.
                if (aboutIndiaActivity.interstitialAd != null && aboutIndiaActivity.interstitialAd.isAdReady() && aboutIndiaActivity.isResumed) {
                    LevelPlayInterstitialAd interstitialAd = aboutIndiaActivity.interstitialAd;
                    AboutIndiaActivity aboutIndiaActivity2 = aboutIndiaActivity;
                    interstitialAd.showAd(aboutIndiaActivity2);
                    this.activity.interstitialPending = true;
                    this.activity.scheduleSecondaryTimer();
                    return;
                }
                return;
            default:
                AboutIndiaActivity aboutIndiaActivity3 = this.activity;
                if (aboutIndiaActivity3.interstitialAd != null && aboutIndiaActivity3.interstitialAd.isAdReady() && aboutIndiaActivity3.isResumed) {
                    LevelPlayInterstitialAd interstitialAd2 = aboutIndiaActivity3.interstitialAd;
                    AboutIndiaActivity aboutIndiaActivity4 = aboutIndiaActivity3;
                    interstitialAd2.showAd(aboutIndiaActivity4);
                }
                // Reposts unconditionally, so the loop only stops when reloadHandler's callbacks
                // are removed.
                aboutIndiaActivity3.reloadHandler.postDelayed(this, 80000L);
                return;
        }
    }
}
