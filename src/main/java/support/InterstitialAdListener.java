/*
 * One listener object serves several screens: each callback switches on kind, casts host to that
 * screen's activity and writes the outcome back into the host's fields, such as its retry counter
 * or loaded flag. Init callbacks also set the shared static flag MainActivity.isActive. A failed
 * interstitial or rewarded load schedules its retry on a Handler as a DelayedActivityTask that
 * carries a reload code and this listener, so the retry counter lives on the host and survives
 * across attempts. Each kind must be paired with the host type its branches cast to, or a
 * ClassCastException follows.
 */
package support;

import android.os.Handler;

import androidx.activity.DelayedActivityTask;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.GeneralScienceActivity;
import com.lorledor.BengaliGKMaster.IndianHistoryActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;
import com.lorledor.BengaliGKMaster.QuizActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayReward;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.concurrent.TimeUnit;

/**
 * Ad listener for several screens; kind selects the role and host the screen. 13, 15, 16 and 19:
 * the interstitials of AboutWholeWorldActivity, GeneralScienceActivity, IndianHistoryActivity and
 * OtherSubjectsActivity. 17 and 18: the LevelPlay init of MoreModelQuestionSetActivity and
 * MoreSubjectQuizActivity. 14 and 20: the banners of CurrentAffairsMonthlyActivity and
 * PrivacyPolicyActivity. 21: the rewarded ad of
 * QuizActivity.
 */
public final class InterstitialAdListener implements LevelPlayInterstitialAdListener, LevelPlayRewardedAdListener,
        LevelPlayBannerAdViewListener, LevelPlayInitListener {
    /**
     * Chooses the branch in every callback; the cast in that branch decides which host type is
     * valid for it.
     */
    public final int kind;
    public final Object host;

    public InterstitialAdListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Any kind other than 17 takes the MoreSubjectQuizActivity path, so the host must be that
     * activity for every kind but 17.
     */
    @Override
    public final void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        if (kind == 17) {
            MoreModelQuestionSetActivity.loadBannerAd((MoreModelQuestionSetActivity) host);
        } else {
            MoreSubjectQuizActivity.loadBanner((MoreSubjectQuizActivity) host);
        }
    }

    /**
     * Only the flag is cleared; no banner is loaded and no retry is scheduled from here.
     */
    @Override
    public final void onInitFailed(LevelPlayInitError error) {
        MainActivity.isActive = false;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        // A load resets the retry counter, so a later failure starts again at 2 s.
        switch (kind) {
            case 13: ((AboutWholeWorldActivity) host).counter = 0; break;
            case 14: ((CurrentAffairsMonthlyActivity) host).bannerLoaded = true; break;
            case 15: ((GeneralScienceActivity) host).pendingCount = 0; break;
            case 16: ((IndianHistoryActivity) host).counter = 0; break;
            case 19: ((OtherSubjectsActivity) host).interstitialRetryCount = 0; break;
            case 20: ((PrivacyPolicyActivity) host).bannerLoaded = true; break;
            // Every kind not listed, 21 included, is taken as the quiz: its rewarded ad is marked
            // loaded and its retry counter reset.
            default:
                ((QuizActivity) host).adLoaded = true;
                ((QuizActivity) host).pendingCount = 0;
                break;
        }
    }

    /**
     * Retries with exponential backoff: while the counter is at most 4 and a network is there, it
     * grows by one and the load is tried again after 2^min(4, counter) seconds, so 2, 4, 8, 16 and
     * 16 s; the sixth failure stops.
     */
    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        // retry is the host's counter after the increment and reload the code handed to
        // DelayedActivityTask; each retrying branch sets both before its break.
        int retry;
        int reload;
        switch (kind) {
            case 13: {
                AboutWholeWorldActivity a = (AboutWholeWorldActivity) host;
                // The check comes before the increment: a counter of 4 still retries and becomes
                // 5, while a counter of 5 stops, so at most five retries follow the first failure.
                // Without a network no retry is scheduled and the counter stays as it was.
                if (a.counter > 4 || !a.isNetworkAvailable()) return;
                retry = ++a.counter;
                reload = 11;
                break;
            }
            case 15: {
                GeneralScienceActivity a = (GeneralScienceActivity) host;
                if (a.pendingCount > 4 || !a.isNetworkAvailable()) return;
                retry = ++a.pendingCount;
                reload = 18;
                break;
            }
            case 16: {
                IndianHistoryActivity a = (IndianHistoryActivity) host;
                if (a.counter > 4 || !a.isNetworkAvailable()) return;
                retry = ++a.counter;
                reload = 22;
                break;
            }
            case 19: {
                OtherSubjectsActivity a = (OtherSubjectsActivity) host;
                if (a.interstitialRetryCount > 4 || !a.isNetworkAvailable()) return;
                retry = ++a.interstitialRetryCount;
                reload = 27;
                break;
            }
            // Banner failures only clear the host's flag and schedule no retry.
            case 14:
                ((CurrentAffairsMonthlyActivity) host).bannerLoaded = false;
                return;
            case 20:
                ((PrivacyPolicyActivity) host).bannerLoaded = false;
                return;
            default: {
                QuizActivity a = (QuizActivity) host;
                // adLoaded is cleared before the limit check, so it reads false even when no retry
                // follows.
                a.adLoaded = false;
                if (a.pendingCount > 4 || !a.isNetworkAvailable()) return;
                retry = ++a.pendingCount;
                reload = 29;
                break;
            }
        }
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // looper thread such as the main one. Example: retry 3 gives 2^3 = 8 s, 8000 ms; retry 5
        // is capped at 2^min(4, 5) = 16 s.
        new Handler().postDelayed(new DelayedActivityTask(reload, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(4, retry))));
    }

    /** After a close a new ad is requested, unless one is ready already. */
    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // Kind 21 resumes the quiz timer; the null check covers a quiz whose rewarded ad does not
        // exist yet.
        if (kind == 21) {
            QuizActivity quiz = (QuizActivity) host;
            quiz.resumeTimer();
            if (quiz.rewardedAd != null && !quiz.rewardedAd.isAdReady()) quiz.rewardedAd.loadAd();
            return;
        }
        // Other kinds reach their ad through interstitial(), which treats any kind but 13, 15 and
        // 16 as OtherSubjectsActivity, so the host must then be that activity.
        LevelPlayInterstitialAd ad = interstitial();
        if (ad != null && !ad.isAdReady()) ad.loadAd();
    }

    /** A failed show asks for a fresh ad. */
    @Override
    public final void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        // Unlike a close, a failed show reloads without checking isAdReady first.
        if (kind == 21) {
            QuizActivity quiz = (QuizActivity) host;
            quiz.resumeTimer();
            if (quiz.rewardedAd != null) quiz.rewardedAd.loadAd();
            return;
        }
        LevelPlayInterstitialAd ad = interstitial();
        if (ad != null) ad.loadAd();
    }

    /**
     * Only the quiz's rewarded listener can take this call, since the host is cast to
     * QuizActivity; the new total is saved through prefsHelper before the label shows it.
     */
    @Override
    public final void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
        QuizActivity quiz = (QuizActivity) host;
        quiz.coins += reward.getAmount();
        quiz.prefsHelper.saveCoins(quiz.coins);
        quiz.coinsText.setText("Coins:\n" + quiz.coins);
    }

    private LevelPlayInterstitialAd interstitial() {
        switch (kind) {
            case 13: return ((AboutWholeWorldActivity) host).interstitialAd;
            case 15: return ((GeneralScienceActivity) host).interstitialAd;
            case 16: return ((IndianHistoryActivity) host).interstitialAd;
            default: return ((OtherSubjectsActivity) host).interstitialAd;
        }
    }

    /**
     * The remaining callbacks do nothing, including the display-failed overload that takes the ad
     * info first.
     */
    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo adInfo) {
    }
}
