package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

// Shows the interstitial once (action 0) or every 80 seconds (any other action)
public final class AboutWholeWorldInterstitialTask implements Runnable {

    public final AboutWholeWorldActivity activity;

    /**
     * 0 shows once and hands off to scheduleBannerReload; other values repeat every 80000 ms.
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
                AboutWholeWorldActivity worldActivity = this.activity;
                // Needs a loaded ad and a resumed activity; otherwise this run does nothing.
                if (worldActivity.interstitialAd != null && worldActivity.interstitialAd.isAdReady() && worldActivity.resumed) {
                    LevelPlayInterstitialAd interstitialAd = worldActivity.interstitialAd;
                    AboutWholeWorldActivity aboutWholeWorldActivity = worldActivity;
                    interstitialAd.showAd(aboutWholeWorldActivity);
                    this.activity.interstitialScheduled = true;
                    this.activity.scheduleBannerReload();
                    return;
                }
                return;
            default:
                AboutWholeWorldActivity worldActivity2 = this.activity;
                if (worldActivity2.interstitialAd != null && worldActivity2.interstitialAd.isAdReady() && worldActivity2.resumed) {
                    LevelPlayInterstitialAd interstitialAd2 = worldActivity2.interstitialAd;
                    AboutWholeWorldActivity aboutWholeWorldActivity2 = worldActivity2;
                    interstitialAd2.showAd(aboutWholeWorldActivity2);
                }
                // Reposts even without a show, so the loop runs until bannerHandler's callbacks
                // are removed.
                worldActivity2.bannerHandler.postDelayed(this, 80000L);
                return;
        }
    }
}
