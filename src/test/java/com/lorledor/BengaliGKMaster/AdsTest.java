/*
 * Robolectric tests that drive the app's ad flow: screens are built through their activity
 * lifecycles, connectivity broadcasts start the ad SDK's init, and the main looper's clock is
 * advanced to fire delayed shows and backoff retries. setUp resets the static switches on
 * LevelPlay and MainActivity.isActive before each test, since static fields would otherwise carry
 * over from one test to the next. It also marks the device online and starts the Airtable stub
 * server, which tearDown stops. Tests make a chosen init or load fail by setting
 * LevelPlay.failNextInit or failNextLoad just before the call.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.onesignal.internal.PushService;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import airtablestub.AirtableServer;
import notifications.NotificationServiceHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AirtableServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.isActive = false;
        LevelPlay.failNextInit = false;
        LevelPlay.failNextLoad = false;
        AppTestSupport.setOnline(true);
        server = AppTestSupport.startAirtable();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a phone sends each registered connectivity receiver when the network is up. */
    private static void connectivityBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers' work and whatever it posted for now, but no delayed task.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(double seconds) {
        // Advances the main looper's clock and runs each task that falls due within the span; 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    @Test
    public void screenInitialisesAdsThenShowsBannerAndInterstitial() {
        ActivityController<AboutIndiaActivity> controller = Robolectric.buildActivity(AboutIndiaActivity.class).setup();
        AboutIndiaActivity activity = controller.get();
        connectivityBroadcast(activity);
        // The broadcast alone carried init through to success.
        assertTrue(MainActivity.isActive);
        LevelPlayBannerAdView banner = (LevelPlayBannerAdView) ((ViewGroup) activity.findViewById(R.id.bannerAdContainer)).getChildAt(0);
        assertTrue(activity.bannerLoading);
        assertTrue(activity.interstitialAd.isAdReady());

        // 4 s later the interstitial shows; after it closes another one loads.
        idle(4);
        assertEquals(1, activity.interstitialAd.showCount);
        assertTrue(activity.interstitialPending);
        assertTrue(activity.interstitialAd.isAdReady());
        // Exactly one load followed the close, giving two in all.
        assertEquals(2, activity.interstitialAd.loadCount);

        // Later broadcasts neither load the banner again nor schedule a second first interstitial.
        connectivityBroadcast(activity);
        idle(5);
        assertEquals(1, banner.loadCount);
        assertEquals(1, activity.interstitialAd.showCount);

        // Pausing and resuming the screen pauses and resumes the banner's auto-refresh; destroying
        // the screen destroys the banner.
        controller.pause();
        assertTrue(banner.autoRefreshPaused);
        controller.resume();
        assertFalse(banner.autoRefreshPaused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void failedInitClearsTheFlagAndLoadsNoBanner() {
        // Only the first init fails; isActive is true while the screen is built and cleared again
        // before the broadcast.
        LevelPlay.failNextInit = true;
        MainActivity.isActive = true;
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        MainActivity.isActive = false;
        connectivityBroadcast(activity);
        assertFalse(MainActivity.isActive);
        // A failed init leaves the screen with no banner view.
        assertNull(activity.bannerAdView);
        // The next broadcast tries again and succeeds.
        connectivityBroadcast(activity);
        assertTrue(MainActivity.isActive);
        assertTrue(activity.bannerLoaded);
    }

    /** Successive failures wait 2, 4, 8, 16 and 16 s; the sixth failure stops. */
    private static void checkBackoff(LevelPlayInterstitialAd ad) {
        // Each step arms one failure for the next retry, then checks the load's timing: no load
        // 0.2 s before the delay ends and exactly one at the delay.
        for (int delay : new int[]{2, 4, 8, 16, 16}) {
            int loads = ad.loadCount;
            LevelPlay.failNextLoad = true;
            idle(delay - 0.2);
            assertEquals(loads, ad.loadCount);
            idle(0.2);
            assertEquals(loads + 1, ad.loadCount);
        }
        int loads = ad.loadCount;
        // Once the fifth retry fails the counter is past 4, so a full minute passes with no load.
        idle(60);
        assertEquals(loads, ad.loadCount);
    }

    @Test
    public void failedInterstitialLoadsRetryWithBackoffAndStop() {
        MainActivity.isActive = true;
        AboutIndiaActivity india = Robolectric.buildActivity(AboutIndiaActivity.class).setup().get();
        // The first load fails, which starts the retry chain; idle(0) runs what that load posted
        // before the clock moves.
        LevelPlay.failNextLoad = true;
        india.loadInterstitialAd();
        idle(0);
        checkBackoff(india.interstitialAd);

        // The same backoff is checked on a second screen, which keeps its own counter.
        GeneralScienceActivity science = Robolectric.buildActivity(GeneralScienceActivity.class).setup().get();
        LevelPlay.failNextLoad = true;
        science.loadInterstitialAd();
        idle(0);
        checkBackoff(science.interstitialAd);
    }

    @Test
    public void nativeAdsFillTheirCardsAndFailuresEndInAPlaceholder() throws Exception {
        MainActivity.isActive = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelQuestionSetActivity.class).putExtra("modelsetNo", "Set5");
        ModelQuestionSetActivity activity = Robolectric.buildActivity(ModelQuestionSetActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !activity.nativeAds.isEmpty());
        // Child 12 of the list is the ad card, and its second child is the frame the native ad
        // fills.
        ViewGroup adCard = (ViewGroup) ((ViewGroup) activity.linearLayoutContainer.getChildAt(12)).getChildAt(0);
        FrameLayout frame = (FrameLayout) adCard.getChildAt(1);
        assertTrue(frame.getChildAt(0) instanceof NativeAdLayout);

        activity.lastErrorCode = 0;
        LevelPlay.failNextLoad = true;
        FrameLayout second = new FrameLayout(activity);
        activity.loadNativeAd(second);
        // A failure is armed before each step, so the first load and every retry fail; the waits
        // follow the backoff with 0.1 s to spare, after which the frame shows the placeholder
        // text.
        for (int delay : new int[]{0, 2, 4, 8, 16, 16}) {
            LevelPlay.failNextLoad = true;
            idle(delay + 0.1);
        }
        assertEquals("Ad not available", ((TextView) second.getChildAt(0)).getText().toString());
    }

    @Test
    public void homeLoadsItsBannerAndStartsPushWithTheStoredAppId() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Push is started with the app id stored for the app, read back through the service
        // holder.
        PushService push = (PushService) NotificationServiceHolder.instance.getService();
        assertEquals("YOUR_ONESIGNAL_APP_ID", push.appId);
        connectivityBroadcast(activity);
        assertTrue(MainActivity.isActive);
        assertTrue(activity.bannerInitialized);
        assertEquals(activity.bannerAdView, ((ViewGroup) activity.findViewById(R.id.bannerAdContainer)).getChildAt(0));
    }

    @Test
    public void quizLoadsItsRewardedAdOnceAdsAreUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("Quiz_Subject_Name", "Sports");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        connectivityBroadcast(quiz);
        assertTrue(MainActivity.isActive);
        // The init that the broadcast starts leads to the rewarded ad loading, and the load
        // callback then marks the quiz's adLoaded.
        assertTrue(quiz.rewardedAd.isAdReady());
        assertTrue(quiz.adLoaded);
    }
}
