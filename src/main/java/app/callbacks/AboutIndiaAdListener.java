/*
 * Relays ad SDK events to an AboutIndiaActivity. Banner load results toggle its bannerLoading
 * flag, and the initialization outcome sets the static MainActivity.isActive flag. After a
 * successful init it runs three steps in order: it starts the banner load, loads an interstitial
 * only if none is held, then schedules the interstitial.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

/**
 * Banner and init listener for this screen; most callbacks do nothing.
 */
public final class AboutIndiaAdListener implements LevelPlayBannerAdViewListener, LevelPlayInitListener {

    /**
     * Screen that the reacting callbacks write to or pass to its static helpers; it is held for
     * the listener's lifetime.
     */
    public final AboutIndiaActivity activity;

    public AboutIndiaAdListener(AboutIndiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdExpanded(LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdLeftApplication(LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        // Cleared on failure, so the activity sees no loaded banner.
        activity.bannerLoading = false;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // Set true only once a banner has loaded.
        activity.bannerLoading = true;
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        // isActive is static, so a failed init here clears it for every screen that reads it.
        MainActivity.isActive = false;
    }

    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        AboutIndiaActivity.loadBannerAd(activity);
        // The null check keeps a repeated init success from replacing an interstitial that is
        // already held.
        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }
        AboutIndiaActivity.scheduleInterstitial(activity);
    }
}
