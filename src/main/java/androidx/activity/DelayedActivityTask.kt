/*
 * Runs small deferred chores for several screens from one Runnable, where the integer action picks
 * both the job and the type that target must have. Eleven branches stop forcing the screen to stay
 * on by clearing FLAG_KEEP_SCREEN_ON from an activity's window. The other eleven reach an activity
 * through a listener or callback object and ask its LevelPlay ad to load again when one exists but
 * is not ready. The caller must pair each action with a matching target, since every branch casts
 * without checking. Nothing is stored beyond the two constructor values, so one instance may be
 * run more than once.
 */
package androidx.activity

import android.view.WindowManager
import app.callbacks.AllSubjectDataListener
import app.callbacks.CurrentAffairsCallback
import app.callbacks.QuestionSetCallback
import app.versions.ActivityAdInitListener
import com.lorledor.BengaliGKMaster.AboutIndiaActivity
import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity
import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity
import com.lorledor.BengaliGKMaster.CurrentAffairsActivity
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity
import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity
import com.lorledor.BengaliGKMaster.GeneralScienceActivity
import com.lorledor.BengaliGKMaster.GeographyActivity
import com.lorledor.BengaliGKMaster.IndianHistoryActivity
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity
import com.lorledor.BengaliGKMaster.QuizActivity
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import support.InterstitialAdListener

/**
 * Runs one action chosen by action on the object target. Each branch casts target to its own type,
 * so a mismatched pair throws ClassCastException. Any action outside 8..28 falls to the last
 * branch, which expects a QuizActivity host.
 */
class DelayedActivityTask(@JvmField val action: Int, @JvmField val target: Any): Runnable {
    /**
     * No branch catches anything, so a failed cast propagates out of run to whatever executes this
     * Runnable.
     */
    override fun run() {
        // The numbers form a flat table. A new case needs an unused number and its own branch
        // above else, otherwise the value silently lands in the QuizActivity branch.
        when (action) {
            // Clearing the flag lets the display time out normally again. Clearing a flag that was
            // never set leaves the window flags as they were.
            8 -> (target as AboutIndiaActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            9 -> {
                // Here target is the listener, not the activity, and the activity is read from the
                // listener's target property; actions 16 and 20 follow the same path.
                val listener = target as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.target as AboutIndiaActivity).interstitialAd
                // A load is requested only when the ad object exists and reports not ready. A null
                // ad, or one that is already loaded, leaves everything unchanged, so running this
                // again while an ad is ready asks for nothing.
                if (ad != null && !ad.isAdReady()) {
                    (listener.target as AboutIndiaActivity).interstitialAd.loadAd()
                }
            }
            10 -> (target as AboutWholeWorldActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            11 -> {
                val listener = target as InterstitialAdListener
                // InterstitialAdListener exposes the activity as host rather than target; actions
                // 18, 22 and 27 use the same shape.
                val ad: LevelPlayInterstitialAd? = (listener.host as AboutWholeWorldActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as AboutWholeWorldActivity).interstitialAd.loadAd()
                }
            }
            12 -> {
                // This callback type hands over an already typed activity, so the cast on target
                // is the only one that can fail here; actions 13 and 23 work the same way.
                val activity: AllSubjectOnlineQuestionActivity = (target as AllSubjectDataListener).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            13 -> {
                val activity: CurrentAffairsActivity = (target as CurrentAffairsCallback).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            // Actions 14, 15, 17, 19, 21 and 24 to 26 differ only in which activity class target
            // must be.
            14 -> (target as CurrentAffairsMonthlyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            15 -> (target as FatherInventorBengaliActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            16 -> {
                val listener = target as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.target as FatherInventorBengaliActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.target as FatherInventorBengaliActivity).interstitialAd.loadAd()
                }
            }
            17 -> (target as GeneralScienceActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            18 -> {
                val listener = target as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as GeneralScienceActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as GeneralScienceActivity).interstitialAd.loadAd()
                }
            }
            19 -> (target as GeographyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            20 -> {
                val listener = target as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.target as GeographyActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.target as GeographyActivity).interstitialAd.loadAd()
                }
            }
            21 -> (target as IndianHistoryActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            22 -> {
                val listener = target as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as IndianHistoryActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as IndianHistoryActivity).interstitialAd.loadAd()
                }
            }
            23 -> {
                // The activity is read once into a local, so the readiness check and the load use
                // the same activity instance.
                val activity: ModelQuestionSetActivity = (target as QuestionSetCallback).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            24 -> (target as MoreModelQuestionSetActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            25 -> (target as MoreSubjectQuizActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            26 -> (target as OtherSubjectsActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            27 -> {
                val listener = target as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as OtherSubjectsActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as OtherSubjectsActivity).interstitialAd.loadAd()
                }
            }
            // 28 is the highest explicit number, so 29, 7 or any negative action reaches the else
            // branch.
            28 -> (target as PrivacyPolicyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else -> {
                // This branch reloads a rewarded ad, not an interstitial. For example, action 0
                // with an InterstitialAdListener whose host is a QuizActivity holding a non-null,
                // not-ready rewardedAd triggers exactly one loadAd call.
                val listener = target as InterstitialAdListener
                val rewardedAd: LevelPlayRewardedAd? = (listener.host as QuizActivity).rewardedAd
                if (rewardedAd != null && !rewardedAd.isAdReady()) {
                    // The host is cast again rather than reusing the earlier expression, so both
                    // the check and the load go through the rewardedAd property of the same
                    // QuizActivity host.
                    val quizActivity = listener.host as QuizActivity
                    quizActivity.rewardedAd.loadAd()
                }
            }
        }
    }

}
