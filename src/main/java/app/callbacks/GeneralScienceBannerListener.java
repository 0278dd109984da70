/*
 * Receives LevelPlay SDK initialization and banner events for GeneralScienceActivity. A banner
 * load sets the activity's bannerCreated flag to true on success and to false on failure; the
 * remaining banner callbacks are empty. Init failure clears the static MainActivity.isActive. Init
 * success sets it, loads the banner, creates an interstitial if the activity has none, and then
 * schedules the interstitial display.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.GeneralScienceActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public final class GeneralScienceBannerListener implements LevelPlayBannerAdViewListener, LevelPlayInitListener {
    /**
     * Activity whose flags and ad fields every non-empty callback reads or writes.
     */
    public final GeneralScienceActivity activity;

    public GeneralScienceBannerListener(GeneralScienceActivity activity) {
        this.activity = activity;
    }

    // Public methods for banner ad listener interface
    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdCollapsed(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdDisplayFailed(LevelPlayAdInfo levelPlayAdInfo, LevelPlayAdError levelPlayAdError) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdExpanded(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLeftApplication(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        // Failure resets the flag, so it reflects only the most recent load attempt; no retry
        // happens here.
        this.activity.bannerCreated = false;
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        this.activity.bannerCreated = true;
    }

    // Public methods for init listener interface
    @Override // com.unity3d.mediation.LevelPlayInitListener
    public final void onInitFailed(LevelPlayInitError levelPlayInitError) {
        // Only the shared flag changes, and no banner or interstitial is requested after a failed
        // init.
        MainActivity.isActive = false;
    }

    @Override // com.unity3d.mediation.LevelPlayInitListener
    public final void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
        MainActivity.isActive = true;
        // Ads are requested in this callback after the SDK reports it is ready, with the banner
        // first and then the interstitial.
        GeneralScienceActivity.loadBannerAd(this.activity);
        // The null check keeps an interstitial that already exists rather than creating another.
        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }
        // Runs whether the interstitial was just created or already existed.
        GeneralScienceActivity.scheduleInterstitial(this.activity);
    }
}
