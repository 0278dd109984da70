/*
 * Routes a broadcast to one of sixteen activity screens, chosen by the constructor's type number,
 * and refreshes or starts that screen's ad loading while the device reports a network connection.
 * Each branch casts target to one activity class and checks its connectivity. It then reads the
 * shared MainActivity.isActive flag. When the flag is true, the branch reloads interstitial,
 * banner or rewarded ads through the activity's own methods. When it is false, the branch starts
 * LevelPlay with an init request and a listener built around that activity. The receiver keeps no
 * state beyond type and target; every flag it reads or latches lives on the activities.
 */
package support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.callbacks.AboutIndiaAdListener
import app.callbacks.AboutWholeWorldBannerListener
import app.callbacks.GeneralScienceBannerListener
import app.callbacks.GeographyAdListener
import app.callbacks.IndianHistoryAdListener
import app.callbacks.InventorAdListener
import app.callbacks.MainActivityCallback
import app.callbacks.OtherSubjectsAdListener

import com.lorledor.BengaliGKMaster.AboutIndiaActivity
import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity
import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity
import com.lorledor.BengaliGKMaster.CurrentAffairsActivity
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity
import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity
import com.lorledor.BengaliGKMaster.GeneralScienceActivity
import com.lorledor.BengaliGKMaster.GeographyActivity
import com.lorledor.BengaliGKMaster.IndianHistoryActivity
import com.lorledor.BengaliGKMaster.MainActivity
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity
import com.lorledor.BengaliGKMaster.QuizActivity
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd

import app.versions.ActivityAdInitListener

/**
 * Broadcast receiver that dispatches on [type] to the object held in [target].
 */
class DispatchReceiver(
    @JvmField val type: Int,
    @JvmField var target: Any?
) : BroadcastReceiver() {

    /**
     * Dispatches only on type; the broadcast's context and intent are never read. Values 2 through
     * 17 each pick one activity class, and any other value falls through the when with no effect.
     * Every access casts target again, so target must hold an instance of the matching class for
     * the whole call. An instance of another class makes the cast throw ClassCastException, and a
     * null target makes the non-null cast throw as well.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            // Type 2 tests MainActivity.isActive in the reverse order of most branches. The
            // inactive case comes first and starts LevelPlay; the active case refreshes the
            // interstitial and banner.
            2 -> {
                if ((target as AboutIndiaActivity).isNetworkAvailable()) {
                    if (!MainActivity.isActive) {
                        val aboutIndiaActivity = target as AboutIndiaActivity
                        // Both conditions are read again just before init. If the shared flag or
                        // connectivity has changed since the outer checks, LevelPlay.init is
                        // skipped for this broadcast.
                        if (!MainActivity.isActive && aboutIndiaActivity.isNetworkAvailable()) {
                            // The request registers native ads as a legacy format. Every
                            // LevelPlay.init call in this receiver builds the same request and
                            // differs only in the activity and the listener it passes.
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            // The listener is built around the same activity instance that is
                            // passed as the init context.
                            LevelPlay.init(aboutIndiaActivity, build, AboutIndiaAdListener(aboutIndiaActivity))
                        }
                    } else {
                        // A new interstitial load is requested when the activity has none yet or
                        // the existing one is not ready. A ready ad is left in place.
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as AboutIndiaActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as AboutIndiaActivity).loadInterstitialAd()
                        }
                        // Scheduling runs only while interstitialPending is false, so a broadcast
                        // that finds it already true does not schedule again.
                        val aboutIndiaActivity2 = target as AboutIndiaActivity
                        if (!aboutIndiaActivity2.interstitialPending) {
                            AboutIndiaActivity.scheduleInterstitial(aboutIndiaActivity2)
                        }
                        // The flag is read again after the scheduling call, so whatever
                        // scheduleInterstitial leaves in interstitialPending decides whether the
                        // secondary timer starts on this same broadcast. interstitialShown is set
                        // before scheduleSecondaryTimer runs, so later broadcasts skip this step
                        // for as long as the flag stays true.
                        val aboutIndiaActivity3 = target as AboutIndiaActivity
                        if (aboutIndiaActivity3.interstitialPending && !aboutIndiaActivity3.interstitialShown) {
                            aboutIndiaActivity3.interstitialShown = true
                            aboutIndiaActivity3.scheduleSecondaryTimer()
                        }
                        // The banner load runs on every active-path broadcast that passes the
                        // network check, whatever state the interstitial flags are in.
                        AboutIndiaActivity.loadBannerAd(target as AboutIndiaActivity)
                    }
                }
            }
            // Type 3 has the same shape as type 2 for AboutWholeWorldActivity. Here
            // interstitialScheduled guards the scheduling call, and pendingFlag is the once-latch
            // for scheduleBannerReload.
            3 -> {
                if ((target as AboutWholeWorldActivity).isNetworkAvailable()) {
                    if (!MainActivity.isActive) {
                        val aboutWholeWorldActivity = target as AboutWholeWorldActivity
                        if (!MainActivity.isActive && aboutWholeWorldActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(aboutWholeWorldActivity, build, AboutWholeWorldBannerListener(aboutWholeWorldActivity))
                        }
                    } else {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as AboutWholeWorldActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as AboutWholeWorldActivity).loadInterstitialAd()
                        }
                        val aboutWholeWorldActivity2 = target as AboutWholeWorldActivity
                        if (!aboutWholeWorldActivity2.interstitialScheduled) {
                            AboutWholeWorldActivity.scheduleInterstitialAd(aboutWholeWorldActivity2)
                        }
                        val aboutWholeWorldActivity3 = target as AboutWholeWorldActivity
                        // Example: with interstitialScheduled true and pendingFlag false, the
                        // scheduling call is skipped, pendingFlag becomes true and
                        // scheduleBannerReload runs. The next broadcast finds pendingFlag true and
                        // only reloads the interstitial if it is not ready, then loads the banner.
                        if (aboutWholeWorldActivity3.interstitialScheduled && !aboutWholeWorldActivity3.pendingFlag) {
                            aboutWholeWorldActivity3.pendingFlag = true
                            aboutWholeWorldActivity3.scheduleBannerReload()
                        }
                        AboutWholeWorldActivity.loadBannerAd(target as AboutWholeWorldActivity)
                    }
                }
            }
            // Type 4 handles the active case first and has no banner step. When MainActivity is
            // inactive, it hands initialization to the activity's own initLevelPlay without
            // re-checking the flag or the network.
            4 -> {
                if ((target as AllSubjectOnlineQuestionActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as AllSubjectOnlineQuestionActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as AllSubjectOnlineQuestionActivity).loadInterstitialAd()
                        }
                        val allSubjectOnlineQuestionActivity = target as AllSubjectOnlineQuestionActivity
                        if (!allSubjectOnlineQuestionActivity.interstitialPending) {
                            AllSubjectOnlineQuestionActivity.scheduleInterstitial(allSubjectOnlineQuestionActivity)
                        }
                        val allSubjectOnlineQuestionActivity2 = target as AllSubjectOnlineQuestionActivity
                        // refreshScheduled is set before scheduleRefresh runs. The refresh is
                        // therefore requested at most once while that flag stays true, even though
                        // every active broadcast reaches this check.
                        if (allSubjectOnlineQuestionActivity2.interstitialPending && !allSubjectOnlineQuestionActivity2.refreshScheduled) {
                            allSubjectOnlineQuestionActivity2.refreshScheduled = true
                            allSubjectOnlineQuestionActivity2.scheduleRefresh()
                        }
                    } else {
                        (target as AllSubjectOnlineQuestionActivity).initLevelPlay()
                    }
                }
            }
            // Type 5 follows type 4 for CurrentAffairsActivity. It uses loadInterstitial,
            // interstitialRequested as the scheduling guard, and isFirstLoad as the latch.
            5 -> {
                if ((target as CurrentAffairsActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as CurrentAffairsActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as CurrentAffairsActivity).loadInterstitial()
                        }
                        val currentAffairsActivity = target as CurrentAffairsActivity
                        if (!currentAffairsActivity.interstitialRequested) {
                            CurrentAffairsActivity.scheduleInterstitial(currentAffairsActivity)
                        }
                        val currentAffairsActivity2 = target as CurrentAffairsActivity
                        // In this branch, isFirstLoad works as a done marker: a true value means
                        // scheduleRefresh has already been requested, so the call is skipped. It
                        // is set to true right before that call.
                        if (currentAffairsActivity2.interstitialRequested && !currentAffairsActivity2.isFirstLoad) {
                            currentAffairsActivity2.isFirstLoad = true
                            currentAffairsActivity2.scheduleRefresh()
                        }
                    } else {
                        (target as CurrentAffairsActivity).initLevelPlay()
                    }
                }
            }
            // Type 6 loads only a banner on the active path; there is no interstitial handling for
            // CurrentAffairsMonthlyActivity here.
            6 -> {
                if ((target as CurrentAffairsMonthlyActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        CurrentAffairsMonthlyActivity.loadBanner(target as CurrentAffairsMonthlyActivity)
                    } else {
                        val currentAffairsMonthlyActivity = target as CurrentAffairsMonthlyActivity
                        // The flag and connectivity are rechecked just before init, as in the
                        // other branches that call LevelPlay.init directly.
                        if (!MainActivity.isActive && currentAffairsMonthlyActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            // ActivityAdInitListener receives a number together with the activity.
                            // This branch passes 20, type 16 passes 25 and type 17 passes 26, each
                            // with its own activity.
                            LevelPlay.init(currentAffairsMonthlyActivity, build, ActivityAdInitListener(20, currentAffairsMonthlyActivity))
                        }
                    }
                }
            }
            // Type 7 runs the full active sequence for FatherInventorBengaliActivity: interstitial
            // reload if needed, scheduling, a once-only delayed step, then the banner.
            7 -> {
                if ((target as FatherInventorBengaliActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as FatherInventorBengaliActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as FatherInventorBengaliActivity).loadInterstitial()
                        }
                        val fatherInventorBengaliActivity = target as FatherInventorBengaliActivity
                        if (!fatherInventorBengaliActivity.interstitialScheduled) {
                            FatherInventorBengaliActivity.scheduleInterstitial(fatherInventorBengaliActivity)
                        }
                        val fatherInventorBengaliActivity2 = target as FatherInventorBengaliActivity
                        // adsEnabled serves here as a once flag. It is set true right before
                        // scheduleDelayedAd runs, and a true value skips the call on later
                        // broadcasts.
                        if (fatherInventorBengaliActivity2.interstitialScheduled && !fatherInventorBengaliActivity2.adsEnabled) {
                            fatherInventorBengaliActivity2.adsEnabled = true
                            fatherInventorBengaliActivity2.scheduleDelayedAd()
                        }
                        FatherInventorBengaliActivity.loadBanner(target as FatherInventorBengaliActivity)
                    } else {
                        val fatherInventorBengaliActivity3 = target as FatherInventorBengaliActivity
                        if (!MainActivity.isActive && fatherInventorBengaliActivity3.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(fatherInventorBengaliActivity3, build, InventorAdListener(fatherInventorBengaliActivity3))
                        }
                    }
                }
            }
            // Type 8 matches type 7 for GeneralScienceActivity. pendingFlag latches
            // scheduleAdReload, and loadBannerAd runs at the end of every active broadcast.
            8 -> {
                if ((target as GeneralScienceActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as GeneralScienceActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as GeneralScienceActivity).loadInterstitialAd()
                        }
                        val generalScienceActivity = target as GeneralScienceActivity
                        if (!generalScienceActivity.interstitialScheduled) {
                            GeneralScienceActivity.scheduleInterstitial(generalScienceActivity)
                        }
                        val generalScienceActivity2 = target as GeneralScienceActivity
                        if (generalScienceActivity2.interstitialScheduled && !generalScienceActivity2.pendingFlag) {
                            generalScienceActivity2.pendingFlag = true
                            generalScienceActivity2.scheduleAdReload()
                        }
                        GeneralScienceActivity.loadBannerAd(target as GeneralScienceActivity)
                    } else {
                        val generalScienceActivity3 = target as GeneralScienceActivity
                        if (!MainActivity.isActive && generalScienceActivity3.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(generalScienceActivity3, build, GeneralScienceBannerListener(generalScienceActivity3))
                        }
                    }
                }
            }
            // Type 9 calls scheduleInterstitial and loadBanner as instance methods instead of
            // through the class. scheduleInterstitial runs only while interstitialDisabled is
            // false, but scheduleReload needs the flag true. So on a given broadcast, the reload
            // can start only if the flag was already true or the scheduling call set it.
            9 -> {
                if ((target as GeographyActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as GeographyActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as GeographyActivity).loadInterstitial()
                        }
                        val geographyActivity = target as GeographyActivity
                        if (!geographyActivity.interstitialDisabled) {
                            geographyActivity.scheduleInterstitial()
                        }
                        val geographyActivity2 = target as GeographyActivity
                        // Example: with interstitialDisabled true and pendingFlag false,
                        // scheduling is skipped, pendingFlag becomes true, scheduleReload runs and
                        // loadBanner follows. On later broadcasts only the interstitial check and
                        // the banner load remain.
                        if (geographyActivity2.interstitialDisabled && !geographyActivity2.pendingFlag) {
                            geographyActivity2.pendingFlag = true
                            geographyActivity2.scheduleReload()
                        }
                        (target as GeographyActivity).loadBanner()
                    } else {
                        val geographyActivity3 = target as GeographyActivity
                        if (!MainActivity.isActive && geographyActivity3.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(geographyActivity3, build, GeographyAdListener(geographyActivity3))
                        }
                    }
                }
            }
            // Type 10 repeats type 9 step for step against IndianHistoryActivity, with the same
            // interstitialDisabled and pendingFlag rules.
            10 -> {
                if ((target as IndianHistoryActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as IndianHistoryActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as IndianHistoryActivity).loadInterstitial()
                        }
                        val indianHistoryActivity = target as IndianHistoryActivity
                        if (!indianHistoryActivity.interstitialDisabled) {
                            indianHistoryActivity.scheduleInterstitial()
                        }
                        val indianHistoryActivity2 = target as IndianHistoryActivity
                        if (indianHistoryActivity2.interstitialDisabled && !indianHistoryActivity2.pendingFlag) {
                            indianHistoryActivity2.pendingFlag = true
                            indianHistoryActivity2.scheduleReload()
                        }
                        (target as IndianHistoryActivity).loadBanner()
                    } else {
                        val indianHistoryActivity3 = target as IndianHistoryActivity
                        if (!MainActivity.isActive && indianHistoryActivity3.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(indianHistoryActivity3, build, IndianHistoryAdListener(indianHistoryActivity3))
                        }
                    }
                }
            }
            // Type 11 serves MainActivity itself and only handles its banner. Its inactive path
            // uses MainActivityCallback rather than a per-screen listener.
            11 -> {
                if ((target as MainActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val mainActivity = target as MainActivity
                        val bannerAdView: LevelPlayBannerAdView? = mainActivity.bannerAdView
                        // An existing banner view is reloaded in place. Only when MainActivity has
                        // no banner view yet does loadBannerAd run.
                        if (bannerAdView != null) {
                            bannerAdView.loadAd()
                        } else {
                            mainActivity.loadBannerAd()
                        }
                    } else {
                        val mainActivity2 = target as MainActivity
                        // The flag and connectivity are rechecked before init, so a change between
                        // the outer checks and this point cancels the init.
                        if (!MainActivity.isActive && mainActivity2.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            // The second argument to MainActivityCallback selects its behaviour and
                            // must match what that listener expects.
                            LevelPlay.init(mainActivity2, build, MainActivityCallback(mainActivity2, 2))
                        }
                    }
                }
            }
            // Type 12 tests connectivity through isOnline rather than isNetworkAvailable. Like
            // types 4 and 5, its inactive path delegates to the activity's initLevelPlay and its
            // active path has no banner step.
            12 -> {
                if ((target as ModelQuestionSetActivity).isOnline()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as ModelQuestionSetActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as ModelQuestionSetActivity).loadInterstitialAd()
                        }
                        val modelQuestionSetActivity = target as ModelQuestionSetActivity
                        if (!modelQuestionSetActivity.adLoadCancelled) {
                            ModelQuestionSetActivity.scheduleAdRetry(modelQuestionSetActivity)
                        }
                        val modelQuestionSetActivity2 = target as ModelQuestionSetActivity
                        // adLoadCancelled must be false for scheduleAdRetry to run, and true for
                        // the timer step. pendingAdFlag is set before startAdTimer, so the timer
                        // starts at most once while the flag stays true.
                        if (modelQuestionSetActivity2.adLoadCancelled && !modelQuestionSetActivity2.pendingAdFlag) {
                            modelQuestionSetActivity2.pendingAdFlag = true
                            modelQuestionSetActivity2.startAdTimer()
                        }
                    } else {
                        (target as ModelQuestionSetActivity).initLevelPlay()
                    }
                }
            }
            // Type 13 only loads a banner on the active path. Its inactive path starts LevelPlay
            // with an InterstitialAdListener, despite the banner-only active path.
            13 -> {
                if ((target as MoreModelQuestionSetActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        MoreModelQuestionSetActivity.loadBannerAd(target as MoreModelQuestionSetActivity)
                    } else {
                        val moreModelQuestionSetActivity = target as MoreModelQuestionSetActivity
                        if (!MainActivity.isActive && moreModelQuestionSetActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            // InterstitialAdListener takes a number that selects its behaviour; 17
                            // belongs to this activity, and type 14 uses 18.
                            LevelPlay.init(moreModelQuestionSetActivity, build, InterstitialAdListener(17, moreModelQuestionSetActivity))
                        }
                    }
                }
            }
            // Type 14 has the same shape as type 13 for MoreSubjectQuizActivity, passing its own
            // listener number to the inactive-path init.
            14 -> {
                if ((target as MoreSubjectQuizActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        MoreSubjectQuizActivity.loadBanner(target as MoreSubjectQuizActivity)
                    } else {
                        val moreSubjectQuizActivity = target as MoreSubjectQuizActivity
                        if (!MainActivity.isActive && moreSubjectQuizActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(moreSubjectQuizActivity, build, InterstitialAdListener(18, moreSubjectQuizActivity))
                        }
                    }
                }
            }
            // Type 15 runs the full active sequence for OtherSubjectsActivity.
            // interstitialRequested guards scheduleInterstitial, and the same flag must be true
            // before the reload step.
            15 -> {
                if ((target as OtherSubjectsActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        val levelPlayInterstitialAd: LevelPlayInterstitialAd? = (target as OtherSubjectsActivity).interstitialAd
                        if (levelPlayInterstitialAd == null || !levelPlayInterstitialAd.isAdReady()) {
                            (target as OtherSubjectsActivity).loadInterstitial()
                        }
                        val otherSubjectsActivity = target as OtherSubjectsActivity
                        if (!otherSubjectsActivity.interstitialRequested) {
                            OtherSubjectsActivity.scheduleInterstitial(otherSubjectsActivity)
                        }
                        val otherSubjectsActivity2 = target as OtherSubjectsActivity
                        // interstitialShown is latched before scheduleReload, so the reload is
                        // scheduled once per activity.
                        if (otherSubjectsActivity2.interstitialRequested && !otherSubjectsActivity2.interstitialShown) {
                            otherSubjectsActivity2.interstitialShown = true
                            otherSubjectsActivity2.scheduleReload()
                        }
                        // The banner load follows the interstitial steps on every active broadcast
                        // that passes the network check.
                        OtherSubjectsActivity.loadBanner(target as OtherSubjectsActivity)
                    } else {
                        val otherSubjectsActivity3 = target as OtherSubjectsActivity
                        if (!MainActivity.isActive && otherSubjectsActivity3.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(otherSubjectsActivity3, build, OtherSubjectsAdListener(otherSubjectsActivity3))
                        }
                    }
                }
            }
            // Type 16 loads only a banner for PrivacyPolicyActivity when MainActivity is active,
            // and otherwise starts LevelPlay with ActivityAdInitListener numbered 25.
            16 -> {
                if ((target as PrivacyPolicyActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        PrivacyPolicyActivity.loadBanner(target as PrivacyPolicyActivity)
                    } else {
                        val privacyPolicyActivity = target as PrivacyPolicyActivity
                        if (!MainActivity.isActive && privacyPolicyActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            LevelPlay.init(privacyPolicyActivity, build, ActivityAdInitListener(25, privacyPolicyActivity))
                        }
                    }
                }
            }
            // Type 17 is the only branch whose active path requests a rewarded ad. No interstitial
            // or banner step runs for QuizActivity.
            17 -> {
                if ((target as QuizActivity).isNetworkAvailable()) {
                    if (MainActivity.isActive) {
                        QuizActivity.loadRewardedAd(target as QuizActivity)
                    } else {
                        val quizActivity = target as QuizActivity
                        if (!MainActivity.isActive && quizActivity.isNetworkAvailable()) {
                            val legacyAdFormats = listOf(LevelPlay.AdFormat.NATIVE_AD)
                            val build = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").withLegacyAdFormats(legacyAdFormats).build()
                            // The number 26 pairs ActivityAdInitListener with this activity,
                            // alongside 20 for type 6 and 25 for type 16.
                            LevelPlay.init(quizActivity, build, ActivityAdInitListener(26, quizActivity))
                        }
                    }
                }
            }
        }
    }
}
