/*
 * Drives the splash screen and MainActivity under Robolectric. The tests cover current affairs
 * cards and notices loaded from the local server, the version dialogs, offline refresh, the in-app
 * update check, the drawer and home buttons, and the notification permission retry. setUp clears
 * the static MainActivity.isActive flag and marks the network online before each test, so no test
 * inherits either from an earlier one. Tests that need data start the server themselves, on the
 * default data or on tables written into a temporary folder by table, and tearDown stops it only
 * when it was started. launch waits for the first load to clear isLoading before any assertion.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import airtablestub.AirtableServer;
import app.callbacks.MainScreenTask;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Holds the tables written by table. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in tests that never start a server, which is why tearDown checks it.
     */
    private AirtableServer server;

    @Before
    public void setUp() throws Exception {
        // A static field outlives the activity, so it is reset here and not left to whatever value
        // the last test set.
        MainActivity.isActive = false;
        AppTestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Runs the full create, start and resume lifecycle, then runs the main looper until isLoading
     * clears. Notices and dialogs can still be arriving afterwards, so tests wait for those
     * separately.
     */
    private MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> !activity.isLoading);
        return activity;
    }

    /**
     * Takes the first TextView inside the first child of the card at index. If the card layout
     * stops nesting its title this way, the casts throw.
     */
    private static String cardTitle(MainActivity activity, int index) {
        View card = activity.contentContainer.getChildAt(index);
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) card).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped by hand. */
    private static void settleDrawer(MainActivity activity) {
        // Forty steps of 25 ms advance the clock by 1 s in total. computeScroll after each step
        // moves the drawer's scroller, which would otherwise never settle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            activity.drawerLayout.computeScroll();
        }
    }

    /**
     * Writes content to base/name.tsv under the temporary root, the layout the server reads when
     * started on that root. The first line gives the column names and each later line is one
     * record, with tab-separated fields.
     */
    private void table(String base, String name, String content) throws Exception {
        File dir = new File(folder.getRoot(), base);
        dir.mkdirs();
        Files.write(new File(dir, name + ".tsv").toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void splashSetsStatusBarAndOpensHomeAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(splash, R.color.StatusBar), splash.getWindow().getStatusBarColor());
        // Nothing has started at 1400 ms, and the home screen has started by 1600 ms, so the
        // splash delay lies between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsServedCurrentAffairsAndNotices() throws Exception {
        server = AppTestSupport.startAirtable();
        MainActivity activity = launch();
        // Notices load separately from the cards, so the test waits until the fifth notice line
        // has text before checking either.
        AppTestSupport.waitFor(() -> activity.noticeText5.getText().length() > 0);
        // The request asks for a page of 10.
        assertEquals(10, activity.contentContainer.getChildCount());
        // Cards are numbered from 1 ahead of the question text.
        assertTrue(cardTitle(activity, 0).startsWith("1) ২০২৪ সালের গ্রীষ্মকালীন অলিম্পিক"));
        assertTrue(activity.noticeText1.getText().toString().startsWith("1) "));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // "App Update" serves version 31, which is not newer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recordsAreFilteredNumberedAndNewerVersionAsksToUpdate() throws Exception {
        // Traced below: q2 has an empty Answer, so only q1 and q3 become cards, numbered 1) and
        // 2). The notice with an empty text leaves its line blank, yet the third notice keeps the
        // number 3). In App Update, the row for this app with version 32 is the one whose link is
        // opened, not the row for another app.
        table("YOUR_AIRTABLE_BASE_ID_1", "Current Affairs", "Question\tAnswer\nq1\ta1\nq2\t\nq3\ta3\n");
        table("YOUR_AIRTABLE_BASE_ID_2", "Notice Board", "Notice\tDate\nfirst\t1\n\t2\nthird\t3\n");
        table("YOUR_AIRTABLE_BASE_ID_3", "App Update", "App Name\tApp Version\tLink\nOther App\t99\thttps://x.example/o\n"
                + "Bengali GK Master\t32\thttps://x.example/app\n");
        server = AppTestSupport.startAirtable(folder.getRoot().getPath());
        MainActivity activity = launch();
        // The notices and the update dialog arrive independently, so the test waits for both.
        AppTestSupport.waitFor(() -> activity.noticeText3.getText().length() > 0 && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(2, activity.contentContainer.getChildCount());
        assertEquals("2) q3", cardTitle(activity, 1));
        assertEquals("1) first", activity.noticeText1.getText().toString());
        assertEquals("", activity.noticeText2.getText().toString());
        assertEquals("3) third", activity.noticeText3.getText().toString());

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog cannot be dismissed. Its positive button opens the row's link, and its
        // negative button replaces it with a second dialog that cannot be dismissed either, whose
        // positive button finishes the activity.
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://x.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog required = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Update Required", shadowOf(required).getTitle().toString());
        assertFalse(shadowOf(required).isCancelable());
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsRefreshWhichReloadsOnceOnline() throws Exception {
        server = AppTestSupport.startAirtable();
        AppTestSupport.setOnline(false);
        MainActivity activity = launch();
        // Offline, loading ends at once with the progress bar hidden, the refresh button shown and
        // no cards.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.refreshButton.getVisibility());
        assertEquals(0, activity.contentContainer.getChildCount());

        AppTestSupport.setOnline(true);
        // The click hides the button synchronously and starts a reload, which fills the 10 cards
        // once the fetch returns.
        activity.refreshButton.performClick();
        assertEquals(View.GONE, activity.refreshButton.getVisibility());
        AppTestSupport.waitFor(() -> activity.contentContainer.getChildCount() == 10);
    }

    @Test
    public void loadAlreadyRunningBlocksASecond() throws Exception {
        server = AppTestSupport.startAirtable();
        MainActivity activity = launch();
        AppTestSupport.waitFor(() -> activity.contentContainer.getChildCount() == 10);
        // With isLoading forced on, loadCurrentAffairs must not fetch. The sleep and idle give any
        // stray fetch time to land, and the count holding at 10 shows that none did.
        activity.isLoading = true;
        activity.loadCurrentAffairs();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, activity.contentContainer.getChildCount());
    }

    @Test
    public void playUpdateCheckFailsQuietlyOrShowsTheUpdate() throws Exception {
        MainActivity activity = launch();
        // 2 s after start the check runs; with no store it fails and clears pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // pending clears only when the check has finished, even when it fails.
        AppTestSupport.waitFor(() -> !activity.interstitialHelper.pending);

        // The fake manager reports an update at version code 40 and replaces the activity's
        // manager, so the next MainScreenTask check finds it.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        fake.setUpdateAvailable(40);
        activity.interstitialHelper.helper = fake;
        // A check still running blocks a second one.
        activity.interstitialHelper.pending = true;
        new MainScreenTask(activity, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog appears while pending is still true.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.interstitialHelper.pending = false;
        // With pending cleared, the check runs, shows the dialog and clears pending again. The
        // dialog's positive button starts the fake's immediate update flow.
        new MainScreenTask(activity, 0).run();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(activity.interstitialHelper.pending);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isImmediateFlowVisible());

        // A declined update (request 100) opens the store listing and closes the app 3 s later.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        // The store intent names the platform store package. The activity finishes only after a
        // delay, so the clock is advanced 3 s before the check.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerMenuAndBackPress() throws Exception {
        MainActivity activity = launch();
        // The menu button slides the sidebar open. settleDrawer runs the animation to its end
        // before the test checks visibility.
        activity.findViewById(R.id.Menubtn).performClick();
        settleDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerVisible(activity.sidebar));
        // Picking Privacy both starts the policy screen and closes the drawer, so the drawer is
        // settled again before it is expected to be hidden.
        activity.findViewById(R.id.textViewPrivacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerVisible(activity.sidebar));
        activity.findViewById(R.id.textViewRate).performClick();
        // Rate opens the store details page for the app's own package id.
        assertEquals("market://details?id=com.lorledor.BengaliGKMaster", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ShareBtn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.textViewAbout).performClick();
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The first back press only shows the toast. A second press, with no clock advance in
        // between, finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreensWithTheirExtras() throws Exception {
        MainActivity activity = launch();
        // Each row holds a button id, the expected target activity, and an extra key with its
        // value, both null when the screen needs no extra.
        Object[][] cases = {
                {R.id.modelset3_Btn, ModelQuestionSetActivity.class, "modelsetNo", "Set3"},
                {R.id.jonok_Btn, FatherInventorBengaliActivity.class, "ButtonName", "father"},
                {R.id.IndianRailWayBtn, OtherSubjectsActivity.class, "ButtonName", "IndianRailWay"},
                {R.id.Geography_quiz_Btn, QuizActivity.class, "Quiz_Subject_Name", "Geography"},
                {R.id.ViewAllCurrentAffairs_Text, CurrentAffairsActivity.class, "month", "Current"},
                {R.id.TodayCurrentAffairs_Text, CurrentAffairsActivity.class, "month", "Today"},
                {R.id.OldCurrentAffairs_Text, CurrentAffairsMonthlyActivity.class, null, null},
                {R.id.historyBtn, IndianHistoryActivity.class, null, null},
                {R.id.whole_world_Btn, AboutWholeWorldActivity.class, null, null},
                {R.id.more_model_quiz_btn, MoreSubjectQuizActivity.class, null, null},
        };
        for (Object[] c : cases) {
            activity.findViewById((Integer) c[0]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            if (c[2] != null) assertEquals(c[3], intent.getStringExtra((String) c[2]));
            // Building the target with the captured intent and running setup throws if that screen
            // fails anywhere in its lifecycle. A non-null result therefore shows it came up with
            // the extras it was given.
            assertNotNull(Robolectric.buildActivity((Class<? extends Activity>) c[1], intent).setup().get());
        }
    }

    @Test
    public void deniedNotificationPermissionIsAskedAgainEveryTwoMinutesAtMostFourTimes() throws Exception {
        MainActivity activity = launch();
        // Launching the activity makes the first request.
        assertEquals(1, activity.permissionRequestCount);
        // The user denies; Robolectric then answers each later request as denied too.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial schedules the next request two minutes later. None has fired at 110 s, the
        // second has fired by 130 s, and even 20 more minutes stop the count at 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertEquals(1, activity.permissionRequestCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, activity.permissionRequestCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(4, activity.permissionRequestCount);
    }

    @Test
    public void grantedPermissionCancelsTheRetry() throws Exception {
        MainActivity activity = launch();
        // A grant cancels the retry, so the count stays at 1 through 20 minutes of clock advance.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(1, activity.permissionRequestCount);
    }
}
