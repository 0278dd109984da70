/*
 * Covers ModelQuestionSetActivity, which shows the set named by the modelsetNo extra, fetched from
 * the server page by page. The activity keeps fetched records in questions, the number already
 * shown in loadedIndex and the offset for the next page in nextPage. A scroll to the end first
 * shows the next batch from questions and fetches nextPage only once the batch reaches the end of
 * questions. isLoading guards against a second load while one runs, and offline loads are replaced
 * by a snackbar whose action retries. The last test checks the list of further sets, which starts
 * this screen with each set name.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import airtablestub.AirtableServer;

@RunWith(RobolectricTestRunner.class)
public class ModelQuestionSetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AirtableServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.isActive = false;
        AppTestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * A null set leaves out the extra. The helper waits for the first load to clear isLoading.
     */
    private ModelQuestionSetActivity open(String set) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelQuestionSetActivity.class);
        if (set != null) intent.putExtra("modelsetNo", set);
        ModelQuestionSetActivity activity = Robolectric.buildActivity(ModelQuestionSetActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !activity.isLoading);
        return activity;
    }

    private static String cardTitle(ModelQuestionSetActivity activity, int index) {
        ViewGroup card = (ViewGroup) activity.linearLayoutContainer.getChildAt(index);
        return ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** What scrolling to the end does: the next batch, from the cache or the next page. */
    private static void scrollToEnd(ModelQuestionSetActivity activity) throws Exception {
        // The 1 s clock advance runs delayed work that the call posts, and the wait then covers
        // any fetch it started.
        activity.retryAfterReconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> !activity.isLoading);
    }

    @Test
    public void firstBatchShowsNumberedCardsWithAnAdAfterTwelve() throws Exception {
        server = AppTestSupport.startAirtable();
        // Set1 has 15 records, all in one fetch. The first batch shows 13 of them, and the ad card
        // after the 12th brings the children to 14.
        ModelQuestionSetActivity activity = open("Set1");
        assertEquals("মডেল প্রশ্নপত্র - ১", activity.titleText.getText().toString());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(View.GONE, activity.topProgressBar.getVisibility());
        assertEquals(15, activity.questions.size());
        // 13 questions and the ad card after the 12th.
        assertEquals(14, activity.linearLayoutContainer.getChildCount());
        assertTrue(cardTitle(activity, 0).startsWith("1) "));
        assertEquals("Ad", cardTitle(activity, 12));
        assertTrue(cardTitle(activity, 13).startsWith("13) "));

        // The second batch shows the remaining 2 questions, taking the children from 14 to 16.
        scrollToEnd(activity);
        assertEquals(16, activity.linearLayoutContainer.getChildCount());
        // The last page is in, so a further scroll loads nothing.
        assertNull(activity.nextPage);
        scrollToEnd(activity);
        assertEquals(16, activity.linearLayoutContainer.getChildCount());
        assertEquals(View.GONE, activity.progressBarContainer.getVisibility());
    }

    @Test
    public void cacheIsUsedUpBeforeTheNextPageIsFetched() throws Exception {
        // With 103 rows, the first fetch brings 100 records and the offset itr100. The last 3 rows
        // wait for the next page.
        StringBuilder rows = new StringBuilder("Question\tAnswer\n");
        for (int i = 1; i <= 103; i++) rows.append("q").append(i).append("\ta").append(i).append('\n');
        File dir = new File(folder.getRoot(), "YOUR_AIRTABLE_BASE_ID_2");
        dir.mkdirs();
        Files.write(new File(dir, "Model Set 9.tsv").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        server = AppTestSupport.startAirtable(folder.getRoot().getPath());
        ModelQuestionSetActivity activity = open("Set9");
        assertEquals(100, activity.questions.size());
        assertEquals("itr100", activity.nextPage);
        // Each scroll shows another batch from questions. As long as loadedIndex is below 100,
        // questions must stay at 100, which proves no page is fetched early.
        while (activity.loadedIndex < 100) {
            assertEquals(100, activity.questions.size());
            scrollToEnd(activity);
        }
        // Once the cached records are all shown, the next page's 3 records arrive and nextPage
        // becomes null. One more scroll shows them and takes loadedIndex to 103.
        AppTestSupport.waitFor(() -> activity.questions.size() == 103);
        assertNull(activity.nextPage);
        scrollToEnd(activity);
        assertEquals(103, activity.loadedIndex);
    }

    @Test
    public void loadingGuardAndAFailedFetchClearingIt() throws Exception {
        server = AppTestSupport.startAirtable();
        ModelQuestionSetActivity activity = open("Set2");
        int cards = activity.linearLayoutContainer.getChildCount();
        // With isLoading forced on, a scroll adds no cards.
        activity.isLoading = true;
        scrollToEndWithoutWaiting(activity);
        assertEquals(cards, activity.linearLayoutContainer.getChildCount());

        activity.isLoading = false;
        // Marking all cached records as shown and giving an offset the server never issued forces
        // a fetch that fails. isLoading is set at once, and the failure must clear it again, or
        // every later scroll would stay blocked.
        activity.loadedIndex = activity.questions.size();
        activity.nextPage = "itr999";
        activity.loadMoreQuestions();
        assertTrue(activity.isLoading);
        AppTestSupport.waitFor(() -> !activity.isLoading);
    }

    /**
     * Same as scrollToEnd but without waiting for loading, for cases where no load should start.
     */
    private static void scrollToEndWithoutWaiting(ModelQuestionSetActivity activity) {
        activity.retryAfterReconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void offlineShowsTheSnackbarAndLoadingResumesWhenBack() throws Exception {
        server = AppTestSupport.startAirtable();
        ModelQuestionSetActivity activity = open("Set7");
        assertEquals("মডেল প্রশ্নপত্র - ৭", activity.titleText.getText().toString());
        // Offline, the scroll sets snackbarPending and shows the snackbar instead of loading, and
        // the 14 children stay as they are.
        AppTestSupport.setOnline(false);
        scrollToEndWithoutWaiting(activity);
        assertTrue(activity.snackbarPending);
        assertTrue(activity.snackbar.isShownOrQueued());
        assertEquals(14, activity.linearLayoutContainer.getChildCount());

        // Back online, the next scroll clears the flag and adds the last 2 questions.
        AppTestSupport.setOnline(true);
        scrollToEnd(activity);
        assertFalse(activity.snackbarPending);
        assertEquals(16, activity.linearLayoutContainer.getChildCount());

        // Opened offline: nothing modal; once online, the snackbar's Retry loads the first page.
        AppTestSupport.setOnline(false);
        ModelQuestionSetActivity offline = open("Set5");
        assertFalse(offline.loadingDialog.isShowing());
        assertTrue(offline.snackbar.isShownOrQueued());
        AppTestSupport.setOnline(true);
        // Clicks the snackbar's action through the Material library's view id, as a user tap
        // would.
        offline.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppTestSupport.waitFor(() -> !offline.isLoading && offline.linearLayoutContainer.getChildCount() > 0);
        assertEquals(14, offline.linearLayoutContainer.getChildCount());
        assertTrue(cardTitle(offline, 0).startsWith("1) "));
    }

    @Test
    public void unknownSetFallsBackToTheTestTableAndReportsTheError() throws Exception {
        server = AppTestSupport.startAirtable();
        // Set99 matches no set, so the activity falls back to the table Current Affairs1. The
        // fetch for it fails, which shows the toast and leaves no cards.
        ModelQuestionSetActivity activity = open("Set99");
        assertEquals("Error fetching data", ShadowToast.getTextOfLatestToast());
        assertEquals("Current Affairs1", activity.dataSheet);
        assertEquals(0, activity.linearLayoutContainer.getChildCount());
    }

    @Test
    public void refreshReloadsAndBackDestroysTheNativeAds() throws Exception {
        server = AppTestSupport.startAirtable();
        // With MainActivity.isActive set, the set loads one native ad.
        MainActivity.isActive = true;
        ModelQuestionSetActivity activity = open("Set3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.nativeAds.size());
        // Refresh reloads from the first page, so the children return to 14 and the first card is
        // numbered 1 again.
        activity.findViewById(R.id.refreshBtn).performClick();
        AppTestSupport.waitFor(() -> !activity.isLoading && activity.linearLayoutContainer.getChildCount() == 14);
        assertTrue(cardTitle(activity, 0).startsWith("1) "));
        LevelPlayNativeAd ad = activity.nativeAds.get(0);
        // Back destroys each native ad, empties nativeAds and finishes the activity.
        activity.onBackPressed();
        assertTrue(ad.destroyed);
        assertTrue(activity.nativeAds.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreSetsListOpensEachSet() {
        // The buttons start the set screen with Set10 and Set12 as modelsetNo, and the back button
        // finishes the list.
        MoreModelQuestionSetActivity list = Robolectric.buildActivity(MoreModelQuestionSetActivity.class).setup().get();
        list.findViewById(R.id.modeset10_Btn).performClick();
        assertEquals("Set10", shadowOf(list).getNextStartedActivity().getStringExtra("modelsetNo"));
        list.findViewById(R.id.modelset12_Btn).performClick();
        assertEquals("Set12", shadowOf(list).getNextStartedActivity().getStringExtra("modelsetNo"));
        list.findViewById(R.id.backpressbtn).performClick();
        assertTrue(list.isFinishing());
    }
}
