/*
 * Robolectric tests drive QuizActivity, plus the MoreSubjectQuizActivity list, through loading a
 * question table from a local Airtable server, answering, the per-question timer, the result
 * dialog, the paid lifelines, the rewarded-ad top-up, failed or offline loads and the exit dialog.
 * setUp gives every test an online app, MainActivity.isActive cleared and a fresh server, which
 * tearDown stops; table() may swap that server mid-test. Tests build the activity with open(),
 * then read and set its package-visible fields directly, and move the clock forward by idling the
 * main looper for set durations.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import airtablestub.AirtableServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Holds the TSV tables written by table(); JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Reassigned by table(), so tearDown stops whichever server is current.
     */
    private AirtableServer server;

    @Before
    public void setUp() throws Exception {
        // Static, so it is reset here; tooFewCoinsOffersTheRewardedAdWhoseRewardIsAdded sets it to
        // true before loading an ad.
        MainActivity.isActive = false;
        // offlineShowsTheSnackbarWhoseRetryLoads turns this off for its own run.
        AppTestSupport.setOnline(true);
        // Default tables: the "Computer" subject serves five questions, as the tests assert.
        server = AppTestSupport.startAirtable();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static QuizActivity open(String subject) throws Exception {
        // The "Quiz_Subject_Name" extra picks the table; "Computer" gives the title কম্পিউটার
        // ক্যুইজ.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("Quiz_Subject_Name", subject);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // Loading finishes after setup returns, so this waits until the questions arrive or the
        // activity gives up and finishes, as an empty or failed load does.
        AppTestSupport.waitFor(() -> quiz.questions != null || quiz.isFinishing());
        return quiz;
    }

    /**
     * Index 0 to 3 of the current question's option whose text equals its answer, in the A to D
     * order that container() uses; a table with no matching option fails the test here.
     */
    private static int correctOption(QuizActivity quiz) {
        for (int j = 0; j < 4; j++) {
            if (quiz.options[quiz.currentIndex][j].equals(quiz.answers[quiz.currentIndex])) return j;
        }
        throw new AssertionError("no correct option");
    }

    private static RelativeLayout container(QuizActivity quiz, int option) {
        // Array order must match the option index from correctOption, A being 0.
        return new RelativeLayout[]{quiz.optionAContainer, quiz.optionBContainer, quiz.optionCContainer, quiz.optionDContainer}[option];
    }

    private static int background(View view) {
        // Resource id the background drawable was inflated from, so it can be compared with
        // R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Depth-first, one line per TextView, so a test can search a whole dialog for a message
     * fragment.
     */
    private static String collect(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(collect(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void quizLoadsItsTableAndShowsTheFirstQuestionWithATimer() throws Exception {
        QuizActivity quiz = open("Computer");
        assertEquals("কম্পিউটার ক্যুইজ", quiz.titleText.getText().toString());
        assertEquals(5, quiz.questions.length);
        assertEquals("কম্পিউটারের জনক কাকে বলা হয়?", quiz.questionText.getText().toString());
        assertEquals("a) " + quiz.options[0][0], quiz.optionAButton.getText().toString());
        assertEquals("প্রশ্ন 1/5", quiz.questionCountText.getText().toString());
        assertEquals("Coins:\n20", quiz.coinsText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // When time runs out the quiz moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Twenty-one seconds of looper time let the timer run out: a toast says time is up and
        // currentIndex moves from 0 to 1.
        assertEquals("সময় শেষ!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, quiz.currentIndex);
    }

    @Test
    public void rightAnswerScoresAndWrongOneMarksTheRightOption() throws Exception {
        QuizActivity quiz = open("Computer");
        int right = correctOption(quiz);
        container(quiz, right).performClick();
        // correctCount holds points, not answers: one right answer gives 10, and coins rise by one
        // from the starting 20.
        assertEquals(10, quiz.correctCount);
        assertEquals(21, quiz.coins);
        assertEquals("Score:\n10", quiz.scoreText.getText().toString());
        assertEquals(R.drawable.correct_option_background, background(container(quiz, right)));
        // The move to the next question is posted with a delay; one second of looper time lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, quiz.currentIndex);

        int correct = correctOption(quiz);
        // (correct + 1) % 4 always differs from correct and wraps D round to A.
        int wrong = (correct + 1) % 4;
        container(quiz, wrong).performClick();
        assertEquals(10, quiz.correctCount);
        assertEquals(R.drawable.wrong_option_background, background(container(quiz, wrong)));
        assertEquals(R.drawable.correct_option_background, background(container(quiz, correct)));
        // Answering disables the option buttons, so a second click cannot score twice; button A
        // stands for all four.
        assertFalse(quiz.optionAButton.isEnabled());

        // Coins are kept for the next quiz.
        QuizActivity next = open("Computer");
        assertEquals(21, next.coins);
    }

    @Test
    public void lastQuestionLeadsToTheResultWhichCanBeSharedOrPlayedAgain() throws Exception {
        QuizActivity quiz = open("Computer");
        // 30 points with currentIndex on the last of five questions makes goToNextQuestion open
        // the result dialog instead of a sixth question.
        quiz.correctCount = 30;
        quiz.currentIndex = 4;
        quiz.goToNextQuestion();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("আপনার স্কোর: 30", ((TextView) result.findViewById(R.id.finalScoreText)).getText().toString());
        // Five questions at 10 points each give a maximum of 50, and 30 of 50 is 60%.
        assertEquals("60%", ((TextView) result.findViewById(R.id.overAllpercentage)).getText().toString());
        result.findViewById(R.id.shareScoreButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(quiz).getNextStartedActivity().getAction());
        result.findViewById(R.id.playAgainButton).performClick();
        // Play again restarts the same table at the first question with a zero score.
        assertEquals(0, quiz.currentIndex);
        assertEquals(0, quiz.correctCount);
        assertEquals("প্রশ্ন 1/5", quiz.questionCountText.getText().toString());
    }

    @Test
    public void lifelinesCostTwelveCoinsAndWorkOnce() throws Exception {
        QuizActivity quiz = open("Computer");
        // Sixty coins pay for all four 12-coin charges made below.
        quiz.coins = 60;
        int right = correctOption(quiz);
        quiz.fiftyFiftyButton.performClick();
        // 60 − 12 = 48.
        assertEquals(48, quiz.coins);
        int hidden = 0;
        for (int j = 0; j < 4; j++) if (container(quiz, j).getVisibility() == View.INVISIBLE) hidden++;
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, container(quiz, right).getVisibility());
        quiz.fiftyFiftyButton.performClick();
        // A second use charges nothing and shows the already-used dialog.
        assertEquals(48, quiz.coins);
        assertTrue(collect(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("আগেই ব্যবহার"));

        quiz.audienceButton.performClick();
        // The right option gets 40 to 65 per cent, each wrong one at least 5, and no more than 100 in all.
        int sum = 0;
        for (int j = 0; j < 4; j++) {
            // shuffledIndices holds the audience percentages per option after this lifeline, not
            // option positions.
            sum += quiz.shuffledIndices[j];
            assertTrue(j == right ? quiz.shuffledIndices[j] >= 40 && quiz.shuffledIndices[j] <= 65 : quiz.shuffledIndices[j] >= 5);
        }
        assertTrue(sum <= 100);
        assertEquals(quiz.shuffledIndices[right] + "%", quiz.percentageTexts[right].getText().toString());

        // Twenty seconds are added to the time left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With a 20-second limit, 5 seconds gone leaves 15; adding 20 gives 35000 ms, with 100 ms
        // allowed for timer ticks.
        quiz.findViewById(R.id.addTimeButton).performClick();
        assertEquals(35000, quiz.timeLimitMillis, 100);

        quiz.nextButton.performClick();
        assertEquals(1, quiz.currentIndex);
        // Skipping costs as well: 60 − 4 × 12 = 12 after fifty-fifty, audience, added time and
        // next.
        assertEquals(12, quiz.coins);

        // Once an answer is given, a lifeline only warns.
        container(quiz, correctOption(quiz)).performClick();
        quiz.audienceButton.performClick();
        assertTrue(collect(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("আগেই ব্যবহার"));
        // Clearing isAnswered by hand, still on the same question, makes the button show its other
        // warning, so both dialog texts are checked.
        quiz.isAnswered = false;
        quiz.audienceButton.performClick();
        assertTrue(collect(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("উত্তর দেওয়ার পরে"));
    }

    @Test
    public void tooFewCoinsOffersTheRewardedAdWhoseRewardIsAdded() throws Exception {
        QuizActivity quiz = open("Computer");
        // Five coins are below the 12-coin price, so the lifeline opens the not-enough-coins
        // dialog instead.
        quiz.coins = 5;
        quiz.fiftyFiftyButton.performClick();
        Dialog notEnough = ShadowDialog.getLatestDialog();
        notEnough.findViewById(R.id.skipButton).performClick();
        assertFalse(notEnough.isShowing());
        // Skipping loads no rewarded ad.
        assertFalse(quiz.hasLoaded);

        // With no ad ready, "watch" says so.
        quiz.fiftyFiftyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watchNowButton).performClick();
        Dialog noAd = ShadowDialog.getLatestDialog();
        assertNotNull(noAd.findViewById(R.id.okayButton));
        noAd.findViewById(R.id.okayButton).performClick();
        assertFalse(noAd.isShowing());

        // With isActive true, loadRewardedAd fills rewardedAd with an ad that is ready once the
        // looper has run.
        MainActivity.isActive = true;
        QuizActivity.loadRewardedAd(quiz);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.rewardedAd.isAdReady());
        quiz.fiftyFiftyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watchNowButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a rise is checked, not the size of the reward; the coin label must show the new
        // total.
        assertTrue(quiz.coins > 5);
        assertEquals("Coins:\n" + quiz.coins, quiz.coinsText.getText().toString());
        // The timer paused for the ad runs again.
        assertFalse(quiz.timerPausedPending);
    }

    private void table(String base, String name, String content) throws Exception {
        // The old server is stopped first; the new one serves only files under the temporary
        // folder, so a table not written here is absent.
        server.stop();
        File dir = new File(folder.getRoot(), base);
        dir.mkdirs();
        // Written as UTF-8 to "<base>/<name>.tsv"; the first line holds the column names.
        Files.write(new File(dir, name + ".tsv").toPath(), content.getBytes(StandardCharsets.UTF_8));
        server = AppTestSupport.startAirtable(folder.getRoot().getPath());
    }

    @Test
    public void emptyOrFailedLoadsShowAMessageAndClose() throws Exception {
        // A header with no rows gives zero questions.
        table("YOUR_SPORTS_BASE_ID", "Sports Quiz", "Question\tOption1\tOption2\tOption3\tOption4\tAnswer\n");
        QuizActivity empty = open("Sports");
        assertTrue(empty.isFinishing());
        assertEquals("কোন প্রশ্ন লোড হয়নি", ShadowToast.getTextOfLatestToast());
        // No dialog is left showing after the activity gives up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // "Computer" has no table on the new server, so this load fails and the activity finishes.
        QuizActivity failed = open("Computer");
        assertTrue(failed.isFinishing());

        QuizActivity quiz = open("Sports");
        // With no config host the reload cannot reach the server, and the activity finishes as on
        // a failed load.
        quiz.configHost = null;
        quiz.loadQuizData();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void offlineShowsTheSnackbarWhoseRetryLoads() throws Exception {
        AppTestSupport.setOnline(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("Quiz_Subject_Name", "Computer");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // Offline, setup loads nothing and questions stay null.
        assertEquals(null, quiz.questions);
        AppTestSupport.setOnline(true);
        // The same call the snackbar's retry makes, now online, loads all five questions.
        quiz.loadQuizData();
        AppTestSupport.waitFor(() -> quiz.questions != null);
        assertEquals(5, quiz.questions.length);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        QuizActivity quiz = open("Computer");
        quiz.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.cancelButton).performClick();
        // Cancel leaves the quiz running.
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.backpressbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitDialogExitButton).performClick();
        assertTrue(quiz.isFinishing());
        // Leaving through the exit dialog also clears the countdown timer.
        assertEquals(null, quiz.countDownTimer);
    }

    @Test
    public void moreQuizzesListOpensEachSubject() {
        MoreSubjectQuizActivity list = Robolectric.buildActivity(MoreSubjectQuizActivity.class).setup().get();
        list.findViewById(R.id.Model_Quiz_Btn).performClick();
        // getNextStartedActivity takes each started intent off the queue, so every click is
        // checked against its own intent.
        assertEquals("Model_Set", shadowOf(list).getNextStartedActivity().getStringExtra("Quiz_Subject_Name"));
        list.findViewById(R.id.Environment_science_Quiz_Btn).performClick();
        assertEquals("Environment_Science", shadowOf(list).getNextStartedActivity().getStringExtra("Quiz_Subject_Name"));
    }
}
