/*
 * Covers two other paged online lists: AllSubjectOnlineQuestionActivity, opened from a subject
 * screen's button or with a subject extra, and CurrentAffairsActivity, opened from the monthly
 * list or with a month extra. setUp marks the network online and starts the server on the default
 * data before every test, and tearDown stops it. Each list is checked once its loading flag clears
 * and cards are present. The tests call resumeAfterReconnect and onNetworkRestored directly to
 * load the next part. Offline, these calls set a waiting flag instead of loading.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class OnlineListsTest {
    private AirtableServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.isActive = false;
        AppTestSupport.setOnline(true);
        server = AppTestSupport.startAirtable();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the first TextView inside the first child of the card at index. If the card layout
     * changes, the casts throw.
     */
    private static String cardTitle(ViewGroup container, int index) {
        ViewGroup card = (ViewGroup) container.getChildAt(index);
        return ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void onlineQuestionsOfASetPageOnScrollAndWaitForTheNetwork() throws Exception {
        // The science set 2 button starts the list. Robolectric does not launch started
        // activities, so the captured intent is used to build the list activity.
        GeneralScienceActivity science = Robolectric.buildActivity(GeneralScienceActivity.class).setup().get();
        science.findViewById(R.id.মডেল_প্রশ্ন_সেট_২_Btn).performClick();
        Intent intent = shadowOf(science).getNextStartedActivity();
        AllSubjectOnlineQuestionActivity list = Robolectric.buildActivity(AllSubjectOnlineQuestionActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !list.isLoading && list.questionContainer.getChildCount() > 0);
        assertEquals("বিজ্ঞান প্রশ্নোত্তর - ২", list.titleText.getText().toString());
        assertEquals("Science Set 2", list.tableName);
        assertFalse(list.loadingDialog.isShowing());
        // The 14 children are 13 questions and one other card, which is why question 14 sits at
        // index 14 after the next load.
        assertEquals(14, list.questionContainer.getChildCount());
        assertEquals("1) উদ্ভিদ কোন প্রক্রিয়ায় খাদ্য তৈরি করে?", cardTitle(list.questionContainer, 0));

        AppTestSupport.setOnline(false);
        // Offline, the call sets pendingReconnect and shows the snackbar instead of loading.
        list.resumeAfterReconnect();
        assertTrue(list.pendingReconnect);
        assertTrue(list.snackbar.isShownOrQueued());
        AppTestSupport.setOnline(true);
        // Once online, the same call clears the flag, and after 1 s of delayed work it adds
        // question 14 as the 15th child.
        list.resumeAfterReconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.pendingReconnect);
        assertEquals(15, list.questionContainer.getChildCount());
        assertEquals("14) রক্তের গ্রুপ কে আবিষ্কার করেন?", cardTitle(list.questionContainer, 14));
    }

    @Test
    public void currentAffairsOfAMonthFromTheMonthlyList() throws Exception {
        CurrentAffairsMonthlyActivity months = Robolectric.buildActivity(CurrentAffairsMonthlyActivity.class).setup().get();
        ViewGroup monthList = months.findViewById(R.id.monthContainer);
        // Twelve month buttons. The third one, at index 2, carries March, and the screen builds
        // the table name Current Affairs March from it.
        assertEquals(12, monthList.getChildCount());
        ((Button) monthList.getChildAt(2)).performClick();
        Intent intent = shadowOf(months).getNextStartedActivity();
        assertEquals("March", intent.getStringExtra("month"));
        CurrentAffairsActivity march = Robolectric.buildActivity(CurrentAffairsActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !march.loadingInProgress && march.questionContainer.getChildCount() > 0);
        assertEquals("Current Affairs March", march.airtableTable);
        // The March table fills 4 children.
        assertEquals(4, march.questionContainer.getChildCount());
        months.findViewById(R.id.backpressbtn).performClick();
        assertTrue(months.isFinishing());
    }

    @Test
    public void currentAffairsPageOnScrollAndWaitForTheNetwork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentAffairsActivity.class).putExtra("month", "Today");
        CurrentAffairsActivity today = Robolectric.buildActivity(CurrentAffairsActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !today.loadingInProgress && today.questionContainer.getChildCount() > 0);
        assertEquals("আজকের কারেন্ট অ্যাফেয়ার্স", today.titleText.getText().toString());
        assertEquals(14, today.questionContainer.getChildCount());
        AppTestSupport.setOnline(false);
        // Offline, the call only sets waitingForNetwork.
        today.onNetworkRestored();
        assertTrue(today.waitingForNetwork);
        AppTestSupport.setOnline(true);
        today.onNetworkRestored();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back online, the call adds 3 more cards, taking the children from 14 to 17.
        assertEquals(17, today.questionContainer.getChildCount());
        // The last page is in: a further scroll adds nothing.
        today.onNetworkRestored();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(17, today.questionContainer.getChildCount());
    }

    @Test
    public void listsStartedOfflineShowTheSnackbarAndLoadOnceOnline() throws Exception {
        // Started offline, the list shows the snackbar, no loading dialog and no cards. Its Retry
        // action loads the first page once the network is back.
        AppTestSupport.setOnline(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSubjectOnlineQuestionActivity.class)
                .putExtra("AllSubjectOnlineBtn", "Sports");
        AllSubjectOnlineQuestionActivity list = Robolectric.buildActivity(AllSubjectOnlineQuestionActivity.class, intent).setup().get();
        assertTrue(list.snackbar.isShownOrQueued());
        assertFalse(list.loadingDialog.isShowing());
        assertEquals(0, list.questionContainer.getChildCount());
        AppTestSupport.setOnline(true);
        list.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppTestSupport.waitFor(() -> !list.isLoading && list.questionContainer.getChildCount() > 0);
        assertEquals(14, list.questionContainer.getChildCount());

        // The current affairs screen loads its first page when resumed online.
        AppTestSupport.setOnline(false);
        // Started offline, this screen waits for the network. The pause and resume cycle after
        // going online starts its first load, and the snackbar is gone once the cards are in.
        intent = new Intent(RuntimeEnvironment.getApplication(), CurrentAffairsActivity.class).putExtra("month", "Current");
        ActivityController<CurrentAffairsActivity> controller = Robolectric.buildActivity(CurrentAffairsActivity.class, intent).setup();
        CurrentAffairsActivity current = controller.get();
        assertTrue(current.waitingForNetwork);
        AppTestSupport.setOnline(true);
        controller.pause().resume();
        AppTestSupport.waitFor(() -> !current.loadingInProgress && current.questionContainer.getChildCount() > 0);
        assertFalse(current.snackbar.isShownOrQueued());
        assertEquals(14, current.questionContainer.getChildCount());
    }
}
