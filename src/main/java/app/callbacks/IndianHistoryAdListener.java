/*
 * Acts as both the banner listener and the ad SDK init listener for IndianHistoryActivity. Banner
 * load results are copied into the activity's bannerRequested flag, and the other banner events
 * are ignored. Init success sets the shared MainActivity.isActive flag, then loads the banner,
 * loads an interstitial if none exists and schedules it. Init failure only clears that flag.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.IndianHistoryActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.util.Objects;

public final class IndianHistoryAdListener implements LevelPlayBannerAdViewListener, LevelPlayInitListener {

    public final IndianHistoryActivity activity;

    public IndianHistoryAdListener(IndianHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {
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
    public final void onAdLoadFailed(LevelPlayAdError adError) {
        // A failed load sets the flag false, so bannerRequested reflects only the latest load
        // result.
        activity.bannerRequested = false;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        activity.bannerRequested = true;
    }

    @Override
    public final void onInitFailed(LevelPlayInitError error) {
        final String errorMessage = Objects.toString(error);
        // MainActivity.isActive is static and shared, so this screen's init result also changes
        // what other screens read.
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;

        // The banner is requested only after the SDK reports init success, so no banner load is
        // tried before then.
        this.activity.loadBanner();

        // Checking for an existing ad object stops a second init success from replacing an
        // interstitial already created.
        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitial();
        }

        this.activity.scheduleInterstitial();
    }
}
