/*
 * Receives LevelPlay SDK initialization and banner events for AboutWholeWorldActivity. A banner
 * load sets the activity's bannerSuppressed flag to true on success and to false on failure; the
 * other banner callbacks are empty. Init results write the static MainActivity.isActive. A
 * successful init then loads the banner, creates an interstitial if the activity has none, and
 * schedules the interstitial display, in that order.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

// Listens for LevelPlay init and banner events on AboutWholeWorldActivity
public final class AboutWholeWorldBannerListener implements LevelPlayBannerAdViewListener, LevelPlayInitListener {
    public final AboutWholeWorldActivity activity;

    public AboutWholeWorldBannerListener(AboutWholeWorldActivity activity) {
        this.activity = activity;
    }

    // Public methods for banner ad listener interface
    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        // Only the flag changes on failure; this listener does not retry the banner load.
        this.activity.bannerSuppressed = false;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        this.activity.bannerSuppressed = true;
    }

    // Public methods for init listener interface
    @Override
    public final void onInitFailed(LevelPlayInitError error) {
        // This is a static field on MainActivity, so the outcome is visible app-wide and not only
        // to this activity.
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        // Ad loading starts in this callback, so after a failed init no banner or interstitial is
        // requested from this listener.
        AboutWholeWorldActivity.loadBannerAd(this.activity);

        AboutWholeWorldActivity worldActivity = this.activity;
        if (worldActivity.interstitialAd == null) {
            // Load the interstitial ad if none exists yet
            worldActivity.loadInterstitialAd();
        }
        // Runs whether the interstitial was just created or already existed.
        AboutWholeWorldActivity.scheduleInterstitialAd(this.activity);
    }
}
