package androidx.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.WindowManager
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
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
import db.invalidation.InvalidationHandler
import locale.LocaleListCompat
import locale.LocaleListPlatformImpl
import storage.AssetLoader
import tasks.PostedAction
import work.FailureResult
import work.Logger
import work.RetryResult
import workmanager.WorkManagerImpl
import constraints.WorkConstraintsTracker
import support.AppLocaleManager
import support.ContextAwareDelegate
import support.InterstitialAdListener
import support.LanguageTagParser
import support.LocaleManagerHelper
import support.ResponseRunnable
import platform.LocaleSupport
import utils.WorkSpecUtils
import futures.CancelledMarker
import recreation.RecreateCallbacks
import recreation.RecreateReflection
import java.lang.ref.WeakReference

/**
 * Runs one action chosen by a on the object b. Each branch casts b to its own type, so a
 * mismatched pair throws ClassCastException. Any a outside 0..28 falls to the last branch, which
 * expects a QuizActivity host.
 */
class b_2(@JvmField val a: Int, @JvmField val b: Any): Runnable {
    override fun run() {
        when (a) {
            0 -> (b as ComponentActivity).invalidateOptionsMenu()
            1 -> k_2.b(b as k_2)
            2 -> (b as p_2).b()
            3 -> {
                val context = b as Context
                // The locale sync runs only on API 33 and later, but localeSyncChecked below is
                // set on every API level.
                if (Build.VERSION.SDK_INT >= 33) {
                    val componentName =
                        ComponentName(
                            context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    val enabledState =
                        context.packageManager.getComponentEnabledSetting(
                            componentName)
                    // The enabled state of this service acts as a run-once marker. Once it is
                    // enabled, the whole sync is skipped on later runs.
                    if (enabledState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Current app locales: from the system locale manager when supported,
                        // otherwise the copy kept in memory.
                        val appLocales =
                            if (LocaleSupport.isSupported()) {
                                var localeManager: Any? = null
                                // Only the first delegate that is still reachable and has a
                                // context is used. Cleared weak references are skipped, and if
                                // none is left the locales count as empty.
                                for (activeDelegate in AppLocaleManager.activeDelegates as Iterable<WeakReference<*>>) {
                                    val delegate = activeDelegate.get() as AppLocaleManager? ?: continue
                                    val context = (delegate as ContextAwareDelegate).context
                                    if (context != null) {
                                        localeManager = context.getSystemService("locale")
                                        break
                                    }
                                }
                                if (localeManager != null) {
                                    LocaleListCompat(
                                        LocaleListPlatformImpl(
                                            LocaleManagerHelper.getLocales(localeManager)))
                                } else {
                                    LocaleListCompat.EMPTY
                                }
                            } else {
                                var appLocales: LocaleListCompat? = AppLocaleManager.appLocales
                                if (appLocales == null) {
                                    appLocales = LocaleListCompat.EMPTY
                                }
                                appLocales
                            }
                        // The stored language is applied only when no app locales are set, so
                        // existing locales are never overwritten.
                        if (appLocales!!.locales.isEmpty()) {
                            val appLocalesStorage = AssetLoader.getAppLanguage(context)
                            // Copy the stored app language into the system locale manager.
                            val localeManager = context.getSystemService("locale")
                            // With no locale manager the stored language is not applied, yet the
                            // service is still enabled below, so the copy is not tried again.
                            if (localeManager != null) {
                                LocaleManagerHelper.setLocales(
                                    localeManager,
                                    LanguageTagParser.forLanguageTag(appLocalesStorage))
                            }
                        }
                        // Enable the service so this sync is skipped next time.
                        context.packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP)
                    }
                }
                AppLocaleManager.localeSyncChecked = true
            }
            4 -> {
                val activity = b as Activity
                // Skip recreation when the activity is already finishing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate() is used with no reflection.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28, try to recreate through the activity thread by
                        // reflection; fall back to a plain recreate() on any failure.
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = RecreateReflection.relaunchMethod
                        // API 26 and 27 need the reflected relaunch method. Every level below 28
                        // needs at least one of the two stop methods, or the plain recreate()
                        // below is used instead.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.primaryStopMethod != null ||
                                RecreateReflection.fallbackStopMethod != null)) {
                            try {
                                val token = RecreateReflection.tokenField.get(activity)
                                // A null token or activity thread falls through to the plain
                                // recreate() below.
                                if (token != null) {
                                    val activityThread = RecreateReflection.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val mainHandler = RecreateReflection.mainHandler
                                        // The callbacks are registered and a task is posted before
                                        // recreating, so both are in place when the new instance
                                        // starts.
                                        mainHandler.post(PostedAction(callbacks, token, 2))
                                        try {
                                            if (!needsRelaunch) {
                                                activity.recreate()
                                            } else {
                                                // The argument count and order must match the
                                                // signature of the reflected relaunch method.
                                                relaunchMethod.invoke(
                                                    activityThread,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false)
                                            }
                                        } finally {
                                            // This is posted in finally, so the follow-up task for
                                            // the callbacks is queued even when the relaunch
                                            // throws.
                                            mainHandler.post(PostedAction(application, callbacks, 3))
                                        }
                                        // Returning here skips the plain recreate() at the end.
                                        // Any Throwable, including one from the recreate() inside
                                        // the try, leads to one more plain recreate().
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            5 -> a()
            6 -> CoroutineWorker.a(b as CoroutineWorker)
            7 -> {
                val worker = b as ConstraintTrackingWorker
                // A cancelled future is left untouched. Every other path below sets exactly one
                // result or hands the future to the delegate's listener.
                if (worker.d.value !is CancelledMarker) {
                    val className = worker.inputData.getString(
                        "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    Logger.get()
                    // A missing or empty delegate class name fails the work instead of retrying
                    // it.
                    if (className.isNullOrEmpty()) {
                        worker.d.set(FailureResult())
                        return
                    }
                    worker.e = worker.workerFactory.createWorker(
                        worker.applicationContext, className, worker.a)
                    // The factory may return null for an unknown class, and this also fails the
                    // work.
                    if (worker.e == null) {
                        worker.d.set(FailureResult())
                        return
                    }
                    val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
                    val workSpecDao = workManager.workDatabase.workSpecDao()
                    val workSpec = workSpecDao.getWorkSpec(worker.id.toString())
                    // A work spec that is no longer in the database fails the work.
                    if (workSpec == null) {
                        worker.d.set(FailureResult())
                        return
                    }
                    // The tracker is given only this worker's own spec, so the check below sees
                    // just its constraints.
                    val tracker = WorkConstraintsTracker(workManager.trackers, worker)
                    tracker.replace(WorkSpecUtils.listOf(workSpec))
                    if (tracker.areAllConstraintsMet(worker.id.toString())) {
                        try {
                            val delegate = worker.e!!
                            val innerFuture = delegate.startWork()
                            // The result of the delegate's future is forwarded on the background
                            // executor, so this branch sets nothing itself.
                            innerFuture.addListener(
                                ResponseRunnable(worker, 7, innerFuture),
                                worker.backgroundExecutor)
                            return
                        } catch (e: Throwable) {
                            // Whether a startWork() failure becomes a retry or a failure is read
                            // from c under lock b.
                            synchronized(worker.b) {
                                if (worker.c) {
                                    worker.d.set(RetryResult())
                                } else {
                                    worker.d.set(FailureResult())
                                }
                            }
                            return
                        }
                    }
                    // Constraints that are not met end in a retry, not a failure.
                    worker.d.set(RetryResult())
                }
            }
            // Clearing this flag lets the screen turn off again. The other clearFlags branches do
            // the same for their own activities.
            8 -> (b as AboutIndiaActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            9 -> {
                val listener = b as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.host as AboutIndiaActivity).interstitialAd
                // A load starts only when an ad object exists and is not ready yet. A null ad does
                // nothing, and a ready ad is not reloaded. The other interstitial branches follow
                // the same rule.
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as AboutIndiaActivity).interstitialAd.loadAd()
                }
            }
            10 -> (b as AboutWholeWorldActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            11 -> {
                val listener = b as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as AboutWholeWorldActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as AboutWholeWorldActivity).interstitialAd.loadAd()
                }
            }
            12 -> {
                val activity: AllSubjectOnlineQuestionActivity = (b as AllSubjectDataListener).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            13 -> {
                val activity: CurrentAffairsActivity = (b as CurrentAffairsCallback).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            14 -> (b as CurrentAffairsMonthlyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            15 -> (b as FatherInventorBengaliActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            16 -> {
                val listener = b as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.host as FatherInventorBengaliActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as FatherInventorBengaliActivity).interstitialAd.loadAd()
                }
            }
            17 -> (b as GeneralScienceActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            18 -> {
                val listener = b as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as GeneralScienceActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as GeneralScienceActivity).interstitialAd.loadAd()
                }
            }
            19 -> (b as GeographyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            20 -> {
                val listener = b as ActivityAdInitListener
                val ad: LevelPlayInterstitialAd? = (listener.host as GeographyActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as GeographyActivity).interstitialAd.loadAd()
                }
            }
            21 -> (b as IndianHistoryActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            22 -> {
                val listener = b as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as IndianHistoryActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as IndianHistoryActivity).interstitialAd.loadAd()
                }
            }
            23 -> {
                val activity: ModelQuestionSetActivity = (b as QuestionSetCallback).activity
                val ad: LevelPlayInterstitialAd? = activity.interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    activity.interstitialAd.loadAd()
                }
            }
            24 -> (b as MoreModelQuestionSetActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            25 -> (b as MoreSubjectQuizActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            26 -> (b as OtherSubjectsActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            27 -> {
                val listener = b as InterstitialAdListener
                val ad: LevelPlayInterstitialAd? = (listener.host as OtherSubjectsActivity).interstitialAd
                if (ad != null && !ad.isAdReady()) {
                    (listener.host as OtherSubjectsActivity).interstitialAd.loadAd()
                }
            }
            28 -> (b as PrivacyPolicyActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else -> {
                val listener = b as InterstitialAdListener
                val rewardedAd: LevelPlayRewardedAd? = (listener.host as QuizActivity).rewardedAd
                // The same rule applies to the rewarded ad of QuizActivity.
                if (rewardedAd != null && !rewardedAd.isAdReady()) {
                    val quizActivity = listener.host as QuizActivity
                    quizActivity.rewardedAd.loadAd()
                }
            }
        }
    }

    // Clears the pending flag and flushes the tracker while holding the handler's lock.
    private fun a() {
        val observed: InvalidationHandler = b as InvalidationHandler
        // Holding the lock means no other holder of lock runs between clearing pending and the
        // flush.
        synchronized(observed.lock) {
            observed.pending = false
            observed.tracker.flush()
        }
    }
}
