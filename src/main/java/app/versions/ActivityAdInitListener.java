/*
 * Routes LevelPlay SDK callbacks for initialization, interstitial ads and banner ads to one of
 * several screens, chosen by the kind number given at construction; on each call, target is cast
 * to the class that kind pairs with. When an interstitial ad closes or fails to display, the
 * screen's ad loads again. A failed load is retried after growing delays while a per-screen
 * counter stays small, and a successful load resets that counter or marks the screen's banner as
 * loaded. Initialization success sets the shared MainActivity.isActive flag and then starts a
 * screen's banner or rewarded ad; failure clears the flag.
 */
package app.versions;

import android.os.Handler;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;
import com.lorledor.BengaliGKMaster.GeographyActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;
import com.lorledor.BengaliGKMaster.QuizActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ActivityAdInitListener implements LevelPlayInterstitialAdListener, LevelPlayInitListener, LevelPlayBannerAdViewListener {
    /**
     * Holds the object the callbacks act on. Its runtime type must match kind (an
     * AboutIndiaActivity for kind 19, for example), or be a Set when getLibraries is used. Every
     * use casts it without checking, so a mismatch throws ClassCastException.
     */
    public Object target;
    /**
     * Chooses the branch in each callback. Values not listed in a switch fall to its default or
     * trailing branch, so such a value must pair with the class that branch casts target to.
     */
    public final int kind;

    /**
     * target must be a Set, as given to the constructor. This returns a
     * read-only view, not a copy, so later additions show through. The lock is held only while the
     * view is created.
     */
    public final Set getLibraries() {
        Set unmodifiableSet;
        synchronized (this.target) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.target);
        }
        return unmodifiableSet;
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // Reloads only when an ad object exists and is not already ready, so closing an ad does
        // not start a second load over an ad that is ready.
        switch (kind) {
            case 19:
                LevelPlayInterstitialAd levelPlayInterstitialAd = ((AboutIndiaActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd != null && !levelPlayInterstitialAd.isAdReady()) {
                    ((AboutIndiaActivity) this.target).interstitialAd.loadAd();
                }
                return;
            case 21:
                LevelPlayInterstitialAd levelPlayInterstitialAd2 = ((FatherInventorBengaliActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd2 != null && !levelPlayInterstitialAd2.isAdReady()) {
                    ((FatherInventorBengaliActivity) this.target).interstitialAd.loadAd();
                }
                return;
            default:
                LevelPlayInterstitialAd levelPlayInterstitialAd3 = ((GeographyActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd3 != null && !levelPlayInterstitialAd3.isAdReady()) {
                    ((GeographyActivity) this.target).interstitialAd.loadAd();
                }
                return;
        }
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
        // Unlike onAdClosed, a display failure reloads without checking isAdReady.
        switch (kind) {
            case 19:
                LevelPlayInterstitialAd levelPlayInterstitialAd = ((AboutIndiaActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd != null) {
                    levelPlayInterstitialAd.loadAd();
                    return;
                }
                return;
            case 21:
                LevelPlayInterstitialAd levelPlayInterstitialAd2 = ((FatherInventorBengaliActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd2 != null) {
                    levelPlayInterstitialAd2.loadAd();
                    return;
                }
                return;
            default:
                LevelPlayInterstitialAd levelPlayInterstitialAd3 = ((GeographyActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd3 != null) {
                    levelPlayInterstitialAd3.loadAd();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError adError) {
        switch (kind) {
            case 19:
                // Retries only while the counter is at most 4 and the network is up. The counter
                // is raised before the delay is computed, so counts 1 to 5 wait 2, 4, 8, 16 and 16
                // seconds. A sixth failure in a row stops retrying until onAdLoaded resets the
                // count.
                if (((AboutIndiaActivity) this.target).retryCount <= 4 && ((AboutIndiaActivity) this.target).isNetworkAvailable()) {
                    ((AboutIndiaActivity) this.target).retryCount++;
                    // The delay in seconds is 2 to the power of the counter, with the exponent
                    // capped at 4. After the first failure retryCount is 1, so the posted task
                    // runs 2000 ms later.
                    new Handler().postDelayed(new androidx.activity.DelayedActivityTask(9, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(4, ((AboutIndiaActivity) this.target).retryCount))));
                    return;
                }
                return;
            case 21:
                if (((FatherInventorBengaliActivity) this.target).pendingCount <= 4 && ((FatherInventorBengaliActivity) this.target).isNetworkAvailable()) {
                    ((FatherInventorBengaliActivity) this.target).pendingCount++;
                    new Handler().postDelayed(new androidx.activity.DelayedActivityTask(16, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(4, ((FatherInventorBengaliActivity) this.target).pendingCount))));
                    return;
                }
                return;
            case 22:
                if (((GeographyActivity) this.target).counter <= 4 && ((GeographyActivity) this.target).isNetworkAvailable()) {
                    ((GeographyActivity) this.target).counter++;
                    new Handler().postDelayed(new androidx.activity.DelayedActivityTask(20, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(4, ((GeographyActivity) this.target).counter))));
                    return;
                }
                return;
            // Kind 23, and any value not listed above, handles banner loads, so a failure only
            // clears that screen's bannerLoaded flag and makes no retry.
            case 23:
                ((MoreModelQuestionSetActivity) this.target).bannerLoaded = false;
                return;
        }
        ((MoreSubjectQuizActivity) this.target).bannerLoaded = false;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        // A successful load resets the retry counter, so a later run of failures again gets five
        // retries starting at a 2 second wait.
        switch (kind) {
            case 19:
                ((AboutIndiaActivity) this.target).retryCount = 0;
                return;
            case 21:
                ((FatherInventorBengaliActivity) this.target).pendingCount = 0;
                return;
            case 22:
                ((GeographyActivity) this.target).counter = 0;
                return;
            case 23:
                ((MoreModelQuestionSetActivity) this.target).bannerLoaded = true;
                return;
        }
        ((MoreSubjectQuizActivity) this.target).bannerLoaded = true;
    }

    @Override
    public final void onInitFailed(LevelPlayInitError levelPlayInitError) {
        // Clears the static flag on MainActivity whatever kind this listener has.
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
        // Each branch sets the shared flag before starting its screen's ad load. Kinds other than
        // 20 and 25 treat target as a QuizActivity and load a rewarded ad.
        switch (kind) {
            case 20:
                MainActivity.isActive = true;
                CurrentAffairsMonthlyActivity.loadBanner((CurrentAffairsMonthlyActivity) this.target);
                return;
            case 25:
                MainActivity.isActive = true;
                PrivacyPolicyActivity.loadBanner((PrivacyPolicyActivity) this.target);
                return;
            default:
                MainActivity.isActive = true;
                QuizActivity.loadRewardedAd((QuizActivity) this.target);
                return;
        }
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {
        // A banner display failure makes no reload.
    }

    /**
     * Stores kind and target without checking that they match; a mismatch only shows as a
     * ClassCastException at the first callback that casts target.
     */
    public ActivityAdInitListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
