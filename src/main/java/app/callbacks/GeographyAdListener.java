/*
 * Receives ad SDK initialization and banner events for GeographyActivity. A successful init sets
 * the shared MainActivity.isActive flag, loads the banner, requests an interstitial only if none
 * is held, and then schedules interstitial display. A failed init clears the flag. Banner load
 * results go into bannerRequested, and display, click and expand events are ignored.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.GeographyActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public final class GeographyAdListener implements LevelPlayInitListener,
        LevelPlayBannerAdViewListener {

    public final GeographyActivity activity;

    public GeographyAdListener(GeographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        // bannerRequested is true only after a banner has actually loaded, and false after a
        // failed load.
        activity.bannerRequested = false;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
        activity.bannerRequested = true;
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo info, LevelPlayAdError error) {
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdCollapsed(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdLeftApplication(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdExpanded(LevelPlayAdInfo info) {
    }

    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        activity.loadBanner();
        // The null check keeps a second init success from replacing an interstitial that is
        // already held.
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }
        activity.scheduleInterstitial();
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        MainActivity.isActive = false;
    }
}
