/*
 * Robolectric tests check the offline study screens: their section buttons and the way back closes
 * a section before leaving, routing by the "ButtonName" extra, texts taken from string resources,
 * window flags and what each screen does after three minutes, that destroyed screens leave no
 * scheduled work, and the privacy-policy page. setUp runs every test offline with
 * MainActivity.isActive cleared. checkSections tells the two kinds of button apart by whether the
 * button list is hidden after a click.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.callbacks.ExternalLinkWebClient;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    @Before
    public void setUp() {
        // Static flag, reset so each test starts the same way.
        MainActivity.isActive = false;
        AppTestSupport.setOnline(false);
    }

    /**
     * buttonName is optional: null leaves the "ButtonName" extra out altogether.
     */
    private static <T extends Activity> T open(Class<T> type, String buttonName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (buttonName != null) intent.putExtra("ButtonName", buttonName);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each button of the list either opens a section, which back closes first, or starts the
     * online question list with its set; back with no section open leaves the screen.
     */
    private static int checkSections(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.All_Btn_main_scrollView_container);
        int sections = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child of the list must be a Button, or the cast fails.
            Button button = (Button) list.getChildAt(i);
            button.performClick();
            // A section button hides the whole list; any other button starts an activity instead.
            if (list.getVisibility() == View.GONE) {
                sections++;
                // The first back only closes the section, so the list is visible again and the
                // screen stays open.
                activity.onBackPressed();
                assertEquals(View.VISIBLE, list.getVisibility());
                assertFalse(activity.isFinishing());
            } else {
                // Taking the intent off the queue keeps the next button from seeing an old one.
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(AllSubjectOnlineQuestionActivity.class.getName(), started.getComponent().getClassName());
            }
        }
        // With no section open, back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        return sections;
    }

    @Test
    public void sectionButtonsOpenSectionsAndBackClosesThemBeforeLeaving() {
        // Counts only buttons that open a section; the remaining buttons start
        // AllSubjectOnlineQuestionActivity.
        assertEquals(6, checkSections(open(AboutIndiaActivity.class, null)));
        assertEquals(9, checkSections(open(AboutWholeWorldActivity.class, null)));
        assertEquals(12, checkSections(open(GeneralScienceActivity.class, null)));
        assertEquals(3, checkSections(open(GeographyActivity.class, null)));
        assertEquals(7, checkSections(open(IndianHistoryActivity.class, null)));
        // FatherInventorBengaliActivity needs "bengali_sahittyo" to show its button list at all.
        assertEquals(3, checkSections(open(FatherInventorBengaliActivity.class, "bengali_sahittyo")));
    }

    @Test
    public void sectionsShowTheirResourceTexts() {
        AboutWholeWorldActivity world = open(AboutWholeWorldActivity.class, null);
        TextView largest = world.findViewById(R.id.পৃথিবীর_বৃহত্তমTextView);
        // The resource text is set through Html.fromHtml in legacy mode, so the plain text after
        // parsing is compared.
        assertEquals(Html.fromHtml(world.getString(R.string.Worlds_largest_thing), Html.FROM_HTML_MODE_LEGACY).toString(),
                largest.getText().toString());
        GeneralScienceActivity science = open(GeneralScienceActivity.class, null);
        TextView tools = science.findViewById(R.id.বিভিন্ন_পরিমাপক_যন্ত্র_TextView);
        assertEquals(science.getString(R.string.bivinno_porimapok_jontro), tools.getText().toString());
        // A section backed by a hidden asset stays blank.
        assertEquals(null, shadowOf((WebView) science.findViewById(R.id.Physics_Question_webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void otherSubjectsRouteTheirButtonsBySubject() {
        // Each name is both the "ButtonName" extra and the value expected back under
        // "AllSubjectOnlineBtn".
        String[] names = {"Indiasfreedomstruggle", "IndianEeconomic", "IndianPolitics", "computer", "Environment_science", "IndianRailWay", "Sports"};
        for (String name : names) {
            OtherSubjectsActivity activity = open(OtherSubjectsActivity.class, name);
            activity.findViewById(R.id.মডেল_প্রশ্ন_সেট_১_Btn).performClick();
            assertEquals(name, shadowOf(activity).getNextStartedActivity().getStringExtra("AllSubjectOnlineBtn"));
            activity.findViewById(R.id.সাধারণ_প্রশ্নোত্তর_Btn).performClick();
            // Sports opens its own container; every other subject opens the general
            // question-and-answer one.
            int opened = "Sports".equals(name) ? R.id.main_খেলাধুলা_scrollView_container : R.id.main_সাধারণ_প্রশ্নোত্তর_scrollView_container;
            assertEquals(View.VISIBLE, activity.findViewById(opened).getVisibility());
        }
        OtherSubjectsActivity unknown = open(OtherSubjectsActivity.class, "nothing");
        // An unknown name leaves the title empty.
        assertEquals("", ((TextView) unknown.findViewById(R.id.TitelText)).getText().toString());
    }

    @Test
    public void fatherAndInventorOpenStraightOnTheirSection() {
        FatherInventorBengaliActivity father = open(FatherInventorBengaliActivity.class, "father");
        // "father" hides the button list and shows its section straight away.
        assertEquals(View.GONE, father.findViewById(R.id.All_Btn_main_scrollView_container).getVisibility());
        assertEquals(View.VISIBLE, father.findViewById(R.id.main_বিভিন্ন_বিষয়ের_জনক_scrollView_container).getVisibility());
        assertEquals("বিভিন্ন বিষয়ের জনক", ((TextView) father.findViewById(R.id.TitelText)).getText().toString());
        father.onBackPressed();
        // With no list behind the section, one back leaves the screen.
        assertTrue(father.isFinishing());
        FatherInventorBengaliActivity inventor = open(FatherInventorBengaliActivity.class, "inventor");
        assertEquals(View.VISIBLE, inventor.findViewById(R.id.main_আবিষ্কার_ও_আবিষ্কারক_scrollView_container).getVisibility());
        FatherInventorBengaliActivity unknown = open(FatherInventorBengaliActivity.class, "nothing");
        // An unknown name falls back to the full button list.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.All_Btn_main_scrollView_container).getVisibility());
    }

    @Test
    public void screensStayOnAndSecureForThreeMinutesThenLetGo() {
        GeneralScienceActivity science = open(GeneralScienceActivity.class, null);
        int flags = science.getWindow().getAttributes().flags;
        // Both flags are set as soon as the screen opens.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        GeographyActivity geography = open(GeographyActivity.class, null);
        AboutIndiaActivity india = open(AboutIndiaActivity.class, null);
        // All three screens are open while three minutes of looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // After three minutes keep-screen-on is cleared.
        assertEquals(0, science.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The geography screen's three-minute popup closes with its OK.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnOk).performClick();
        assertFalse(popup.isShowing());
        // The About India screen hands back to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(india).getNextStartedActivity().getComponent().getClassName());
        assertTrue(india.isFinishing());
        // Only About India leaves; the geography screen stays open behind its popup.
        assertFalse(geography.isFinishing());
    }

    @Test
    public void screensLeftWithinThreeMinutesLeaveNothingPending() {
        Class<?>[] screens = {AboutIndiaActivity.class, AboutWholeWorldActivity.class, GeneralScienceActivity.class,
                GeographyActivity.class, IndianHistoryActivity.class, FatherInventorBengaliActivity.class,
                OtherSubjectsActivity.class, MoreSubjectQuizActivity.class, PrivacyPolicyActivity.class,
                MoreModelQuestionSetActivity.class, ModelQuestionSetActivity.class, AllSubjectOnlineQuestionActivity.class,
                CurrentAffairsActivity.class, MainActivity.class};
        for (Class<?> type : screens) {
            // "Sports" is given to every screen, since some of them read the extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ButtonName", "Sports");
            // Unchecked cast; the whole lifecycle runs through to destroy before any three-minute
            // timer can fire.
            Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().pause().stop().destroy();
            // Ten seconds run any short delayed work left behind.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Duration.ZERO means nothing is left queued, so a screen that did not cancel its
            // three-minute task fails here; the type name tells which screen.
            assertEquals(type.getSimpleName(), Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    /**
     * Minimal main-frame GET with a user gesture, handed straight to the WebViewClient without
     * loading anything.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void privacyPolicyShowsItsPageAndOpensLinksOutside() {
        PrivacyPolicyActivity activity = open(PrivacyPolicyActivity.class, null);
        WebView page = activity.findViewById(R.id.privacy_policy_webview);
        // The page comes from the app's assets, not from the network.
        assertEquals("file:///android_asset/Update_privacy_policy_Bengali_GK_Master.html", shadowOf(page).getLastLoadedUrl());
        ExternalLinkWebClient client = (ExternalLinkWebClient) shadowOf(page).getWebViewClient();
        // A mailto link is taken over (returns true) and sent to a chooser instead of opening in
        // the WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, request("mailto:feedback@mail.example")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        activity.findViewById(R.id.backpressbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
