/*
 * Receives ad SDK initialization and banner events for OtherSubjectsActivity. A successful init
 * sets the shared MainActivity.isActive flag, loads the banner, requests an interstitial only when
 * none is held, and schedules interstitial display. A failed init clears the flag. bannerLoaded
 * records the outcome of the latest banner load, and the other banner events are ignored.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public final class OtherSubjectsAdListener implements LevelPlayInitListener,
        LevelPlayBannerAdViewListener {

    public final OtherSubjectsActivity activity;

    public OtherSubjectsAdListener(OtherSubjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        activity.bannerLoaded = false;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
        activity.bannerLoaded = true;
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

        // loadBanner and scheduleInterstitial are static methods that take the activity, while
        // GeographyActivity runs the same steps as instance methods.
        OtherSubjectsActivity.loadBanner(activity);

        // This keeps an interstitial already held from being replaced when init succeeds again.
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }

        OtherSubjectsActivity.scheduleInterstitial(activity);
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        MainActivity.isActive = false;
    }
}
