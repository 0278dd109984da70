/*
 * Relays ad SDK events to a FatherInventorBengaliActivity. Banner load results set its bannerShown
 * flag, and the initialization outcome sets the static MainActivity.isActive flag. On init success
 * it loads the banner through the activity's static helper, requests an interstitial only when
 * none is held, and then schedules the interstitial, in that order.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;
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
public final class InventorAdListener implements LevelPlayBannerAdViewListener, LevelPlayInitListener {

    /**
     * Screen that the reacting callbacks write to or pass to its static helpers; it is held for
     * the listener's lifetime.
     */
    public final FatherInventorBengaliActivity activity;

    public InventorAdListener(FatherInventorBengaliActivity activity) {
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
        // A failed banner load leaves the activity treating no banner as shown.
        activity.bannerShown = false;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // Flipped only after the SDK reports a loaded banner.
        activity.bannerShown = true;
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        // isActive is static, so this failure is visible to every screen that reads it.
        MainActivity.isActive = false;
    }

    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        FatherInventorBengaliActivity.loadBanner(activity);
        // Skipping the load when an interstitial exists keeps a second init success from
        // discarding it.
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }
        FatherInventorBengaliActivity.scheduleInterstitial(activity);
    }
}
