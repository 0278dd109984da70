/*
 * Runs one timed, four-option quiz screen. onCreate binds the views and picks a data table for the
 * subject named in the intent. It stores that choice through SecureStorage and reads it back into
 * configHost, configPath and configToken, then loadQuizData checks connectivity and starts a fetch
 * behind a non-cancelable progress dialog. When questions, answers and options are populated,
 * showQuestion renders the entry at currentIndex and restarts a 20-second countdown, and
 * goToNextQuestion either advances or, after the last question, shows a ready rewarded ad and runs
 * the result task. Option taps, lifelines, dialogs and the timer are handled by listener classes
 * that get this activity and a numeric code, so they read and change its public fields directly.
 */
package com.lorledor.BengaliGKMaster;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import android.os.VibrationEffect;

import app.callbacks.DialogDismissListener;
import app.callbacks.QuizButtonClickListener;
import app.callbacks.QuizResultTask;
import app.callbacks.QuizDialogClickListener;
import app.callbacks.QuizLifelineClickListener;
import app.callbacks.QuizCountDownTimer;
import app.callbacks.CoinStore;
import app.callbacks.ActionClickListener;

import com.google.android.material.snackbar.Snackbar;

import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

import support.InterstitialAdListener;
import support.DispatchReceiver;

import data.AirtableRequestState;
import data.AirtableResultHolder;
import data.SecureStorage;

public class QuizActivity extends AppCompatActivity {

    /**
     * Registered in onCreate with a connectivity-change filter and unregistered only in
     * stopTimerAndReceiver; receiverRegistered records which of the two happened last.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(17, this);
    public static final int INITIAL_SCORE = 0;
    public Button fiftyFiftyButton, nextButton, backButton, audienceButton;
    public TextView questionText, scoreText, coinsText, timerText, titleText, questionCountText;
    public Button optionAButton, optionBButton, optionCButton, optionDButton;
    public CountDownTimer countDownTimer;
    public RelativeLayout optionAContainer, optionBContainer, optionCContainer, optionDContainer;
    /**
     * Index into questions and options; it starts at 0 and only goToNextQuestion raises it, and
     * only while a later question exists, so it stays inside a non-empty questions array.
     */
    public int currentIndex = 0;
    public int correctCount = 0;
    public int[] shuffledIndices = null;
    public CardView questionCard;
    public CoinStore prefsHelper;
    /**
     * Seeded in onCreate from the "coins" preference, which gives 20 when the key is absent, and
     * shown in coinsText as "Coins:" followed by the value on a new line.
     */
    public int coins = 0;
    public boolean hasLoaded = false, isAnswered = false, isLocked = false;
    /**
     * Read by index: questions[currentIndex] gives the prompt and options[currentIndex] must hold
     * at least four entries, because showQuestion reads slots 0 to 3; a shorter row throws inside
     * its try block, which shows a toast and finishes the activity.
     */
    public String[] questions, answers;
    public String[][] options;
    /**
     * Cleared by showQuestion at the start of each question, so a lock never carries over to the
     * next one.
     */
    public boolean answerLocked = false;
    public LevelPlayRewardedAd rewardedAd;
    public boolean isRewardShown = false;

    /**
     * startTimer sets both the max and the progress to the duration in milliseconds, so a full
     * ring means the whole time is left.
     */
    public CircularProgressBar quizProgress;
    /**
     * Holds the duration last passed to startTimer; resumeTimer restarts the countdown from this
     * value.
     */
    public long timeLimitMillis = 20000;

    /**
     * When true, the next resumeTimer call clears it and restarts the timer; when false,
     * resumeTimer does nothing.
     */
    public boolean timerPausedPending = false;
    public boolean adLoaded = false;

    public SecureStorage secureStorage;

    // Config loaded from secure storage — set before loadQuizData()
    public String configHost = null;
    /**
     * loadQuizData needs all three to be non-null; if any is null it shows a toast and finishes
     * the activity instead of fetching.
     */
    public String configPath = null;
    public String configToken = null;

    /**
     * Slots 0 to 3 match options A to D. onCreate looks them up by resource name, so a slot can be
     * null when the layout has no view with that name.
     */
    public RelativeLayout[] optionContainers;
    public TextView[] percentageTexts;

    public ProgressBar[] circularProgressBars;


    /**
     * Guards both registering and unregistering, so each runs at most once per registration.
     */
    public boolean receiverRegistered = false;

    public int pendingCount;

    /**
     * Static and takes the activity, so listener classes can call it with only a reference. It
     * returns at once unless MainActivity.isActive is set, builds and loads the ad only on the
     * first call, and on later calls loads again only when the existing ad is not yet ready. An ad
     * that is already ready is never reloaded.
     */
    public static void loadRewardedAd(QuizActivity activity) {

        if (!MainActivity.isActive) {
            return;
        }

        // First call: create the ad and attach the listener before loadAd, so load callbacks have
        // somewhere to go.
        if (activity.rewardedAd == null) {

            activity.rewardedAd =
                    new LevelPlayRewardedAd("YOUR_REWARDED_AD_UNIT_ID");

            activity.rewardedAd.setListener(new InterstitialAdListener(
                    21,
                    activity
            ));

            if (activity.rewardedAd != null) {
                activity.rewardedAd.loadAd();
            }

        } else if (!activity.rewardedAd.isAdReady()) {

            // An ad exists but has not finished loading or has been used, so another load is
            // requested on the same instance.
            activity.rewardedAd.loadAd();
        }
    }

    /**
     * Builds a fresh cancelable dialog on every call. The transparent window background lets the
     * layout's own shape show without the default dialog frame, and the okay button dismisses it
     * through DialogDismissListener.
     */
    public static void showLifelineUsedDialog(QuizActivity activity) {

        Dialog d = new Dialog(activity);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(
                com.lorledor.BengaliGKMaster.R.layout.quiz_life_line_used_custom_dialog
        );

        d.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        d.setCancelable(true);

        Button okayButton = d.findViewById(com.lorledor.BengaliGKMaster.R.id.okayButton);

        okayButton.setOnClickListener(new DialogDismissListener(d, 1));

        d.show();
    }

    /**
     * Unlike the other dialogs here, this one does not request FEATURE_NO_TITLE, so the title area
     * follows the theme; the okay button only dismisses it.
     */
    public final void showWarningDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(com.lorledor.BengaliGKMaster.R.layout.quiz_warning_custom_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button okayButton = dialog.findViewById(com.lorledor.BengaliGKMaster.R.id.okayButton);

        okayButton.setOnClickListener(new DialogDismissListener(dialog, 2));

        dialog.show();
    }

    /**
     * Not cancelable, so the back key and touches outside cannot close it: the user must pick
     * cancel, which dismisses it, or exit, which goes to QuizButtonClickListener with code 0.
     */
    public final void showExitDialog() {
        Dialog ed = new Dialog(this);
        ed.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ed.setContentView(com.lorledor.BengaliGKMaster.R.layout.quiz_exit_custom_dialog);
        ed.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ed.setCancelable(false);

        Button cancelButton = ed.findViewById(com.lorledor.BengaliGKMaster.R.id.cancelButton);
        Button exitDialogExitButton = ed.findViewById(com.lorledor.BengaliGKMaster.R.id.exitDialogExitButton);

        cancelButton.setOnClickListener(new DialogDismissListener(ed, 0));
        exitDialogExitButton.setOnClickListener(new QuizButtonClickListener(this, 0));

        ed.show();
    }

    public final void showNoInternetSnackbar() {
        // -2: shown until dismissed
        Snackbar sb = Snackbar.make(findViewById(android.R.id.content), "Please connect to internet to loading questions.", -2);

        // The Retry action is handled by QuizButtonClickListener with code 2; the snackbar stays
        // up until that action or another dismissal.
        sb.setAction("Retry", new QuizButtonClickListener(this, 2));

        // The color is set on the snackbar's view, so it replaces the default background only for
        // this instance.
        sb.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        sb.show();
    }

    public final void showNotEnoughCoinsDialog() {
        // Offer to skip or watch an ad

        Dialog notEnoughCoinsDialog = new Dialog(this);
        // The feature request comes before setContentView below because a window rejects feature
        // requests once content has been added.
        notEnoughCoinsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notEnoughCoinsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notEnoughCoinsDialog.setContentView(com.lorledor.BengaliGKMaster.R.layout.quiz_not_enough_coins_custom_dialog);
        notEnoughCoinsDialog.setCancelable(false);


        Button skipButton = notEnoughCoinsDialog.findViewById(com.lorledor.BengaliGKMaster.R.id.skipButton);

        Button watchNowButton = notEnoughCoinsDialog.findViewById(com.lorledor.BengaliGKMaster.R.id.watchNowButton);

        skipButton.setOnClickListener(new DialogDismissListener(notEnoughCoinsDialog, 3));
        // The listener gets the dialog as well as the activity, so the watch path can act on this
        // dialog instance; skip only dismisses it.
        watchNowButton.setOnClickListener(new QuizDialogClickListener(this, notEnoughCoinsDialog, 2));

        notEnoughCoinsDialog.show();

    }

    /**
     * Cancels any running countdown first, so two timers never drive the same views. It then
     * records the duration, resets the ring to full and starts a new QuizCountDownTimer. For
     * example, startTimer(20000) sets the max and the progress to 20000. The int casts hold only
     * up to Integer.MAX_VALUE milliseconds.
     */
    public final void startTimer(long durationMillis) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        timeLimitMillis = durationMillis;

        quizProgress.setMax((int) durationMillis);
        quizProgress.setProgress((int) durationMillis); // full

        // start() returns the timer itself, so countDownTimer keeps the running instance that
        // later cancel calls stop.
        countDownTimer = new QuizCountDownTimer(this, durationMillis).start();
    }

    public final void animateOption(RelativeLayout container, boolean correct) {
        if (!correct) {
            // Shake animation
            ObjectAnimator shake = ObjectAnimator.ofFloat(container, "translationX", 0, -25, 25, -25, 25, -15, 15, -6, 6, 0);
            // The offsets shrink from 25 to 6 pixels over one second and end at 0, so the
            // container returns to where it started.
            shake.setDuration(1000);
            shake.start();

            // Vibrate if wrong
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // getSystemService may return null, and some devices report no vibrator, so both are
            // checked before vibrating.
            if (v != null && v.hasVibrator()) {
                // VibrationEffect exists from API 26; older devices use the plain millisecond
                // overload. Both paths vibrate for 200 ms.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
            }
        } else {
            // A correct pick pulses to 110% size and 70% opacity and back over 500 ms; every
            // animator ends at 1, so the container is left unchanged.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 1.1f, 1f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(container, "alpha", 1f, 0.7f, 1f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, fade);
            set.setDuration(500);
            set.start();
        }
    }

    // ✅ Stop connectivity check and timer
    public final void stopTimerAndReceiver() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Setting the field to null lets the null checks in startTimer and showQuestion skip a
            // timer that is already stopped.
            countDownTimer = null;
        }
        // unregisterReceiver throws if the receiver is not registered, so the flag must be checked
        // before calling it.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    // ✅ Enable/disable option buttons
    public final void setOptionsEnabled(boolean enabled) {
        optionAButton.setEnabled(enabled);
        optionBButton.setEnabled(enabled);
        optionCButton.setEnabled(enabled);
        optionDButton.setEnabled(enabled);
        // The containers are disabled as well as the buttons because bindOptionClick gives both
        // the same listener, so either one could take a tap.
        findViewById(com.lorledor.BengaliGKMaster.R.id.optionA_Container).setEnabled(enabled);
        findViewById(com.lorledor.BengaliGKMaster.R.id.optionB_Container).setEnabled(enabled);
        findViewById(com.lorledor.BengaliGKMaster.R.id.optionC_Container).setEnabled(enabled);
        findViewById(com.lorledor.BengaliGKMaster.R.id.optionD_Container).setEnabled(enabled);
    }

    // ✅ Move to next question or finish quiz
    public final void goToNextQuestion() {
        // Advances only when a later question exists. With 10 questions, indices 0 to 8 move on,
        // while index 9, or a null array, takes the finishing branch.
        if (questions != null && currentIndex < questions.length - 1) {
            currentIndex++;
            showQuestion();
        } else {
            // The ad is shown only if it is already loaded. The result task is run either way and
            // does not wait for the ad to close.
            if (rewardedAd != null && rewardedAd.isAdReady()) {
                rewardedAd.showAd(QuizActivity.this);
            }
            // runOnUiThread runs the task at once when called on the UI thread and posts it
            // otherwise.
            runOnUiThread(new QuizResultTask(this, 0));
        }
    }

    /**
     * Returns true only when the active network has Wi-Fi or cellular transport and also reports
     * internet capability; any other transport, such as Ethernet, gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // Transport and capability are both required, because a network can be
                    // connected without offering internet access.
                    if ((capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void loadQuizData() {

        // The connectivity check comes first, so no dialog or request is started while offline;
        // the snackbar's Retry is the way back.
        if (!isNetworkAvailable()) {
            showNoInternetSnackbar();
            return; // stop quiz preparation
        }

        if (configHost == null || configPath == null || configToken == null) {
            // A missing config field ends the screen after a long toast, because a fetch cannot be
            // built without all three.
            Toast.makeText(this,
                    "\u0995\u09a8\u09ab\u09bf\u0997\u09be\u09b0\u09c7\u09b6\u09a8 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u0964 \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u0985\u09cd\u09af\u09be\u09aa \u09b0\u09bf\u09b8\u09cd\u099f\u09be\u09b0\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The dialog is not cancelable, and it is put into the request state below so the fetch
        // path holds the only reference to it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 🚀 direct fetch
        AirtableRequestState state = new AirtableRequestState(0, 0);
        // The state carries the activity and the progress dialog, so the fetch result can reach
        // this screen and its dialog.
        state.activity = this;
        state.dialog = progressDialog;

        // The three config fields are passed in the same order they were read from storage: host,
        // then path, then token.
        new AirtableResultHolder(this, state).fetch(100, configHost, configPath, configToken, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(com.lorledor.BengaliGKMaster.R.layout.activity_quiz);

        questionText = findViewById(com.lorledor.BengaliGKMaster.R.id.questionText);
        scoreText = findViewById(com.lorledor.BengaliGKMaster.R.id.scoreText);
        coinsText = findViewById(com.lorledor.BengaliGKMaster.R.id.coinsText);
        timerText = findViewById(com.lorledor.BengaliGKMaster.R.id.timerText);
        titleText = findViewById(com.lorledor.BengaliGKMaster.R.id.TitelTxt);
        questionCountText = findViewById(com.lorledor.BengaliGKMaster.R.id.QuestionCountText);

        quizProgress = findViewById(com.lorledor.BengaliGKMaster.R.id.quizCircularProgressBar);

        optionAButton = findViewById(com.lorledor.BengaliGKMaster.R.id.optionA);
        optionBButton = findViewById(com.lorledor.BengaliGKMaster.R.id.optionB);
        optionCButton = findViewById(com.lorledor.BengaliGKMaster.R.id.optionC);
        optionDButton = findViewById(com.lorledor.BengaliGKMaster.R.id.optionD);

        optionAContainer = findViewById(com.lorledor.BengaliGKMaster.R.id.optionA_Container);
        optionBContainer = findViewById(com.lorledor.BengaliGKMaster.R.id.optionB_Container);
        optionCContainer = findViewById(com.lorledor.BengaliGKMaster.R.id.optionC_Container);
        optionDContainer = findViewById(com.lorledor.BengaliGKMaster.R.id.optionD_Container);


        fiftyFiftyButton = findViewById(com.lorledor.BengaliGKMaster.R.id.fifty_fifty_lifelineButton);
        nextButton = findViewById(com.lorledor.BengaliGKMaster.R.id.nextButton);
        audienceButton = findViewById(com.lorledor.BengaliGKMaster.R.id.audienceLifeLineButton);
        backButton = findViewById(com.lorledor.BengaliGKMaster.R.id.backpressbtn);


        questionCard = findViewById(com.lorledor.BengaliGKMaster.R.id.questionTextCointainer);

        // Four slots each, matching options A to D.
        optionContainers = new RelativeLayout[4];
        circularProgressBars = new ProgressBar[4];
        percentageTexts = new TextView[4];

        for (int i = 0; i < 4; i++) {
            // Adding 0 to 3 to the character 'A' gives 'A', 'B', 'C' and 'D', which are appended
            // to the resource names below.
            char label = (char) ('A' + i); // A, B, C, D

            // getIdentifier returns 0 when the package has no id with that name.
            int containerId = getResources().getIdentifier("progressContainer" + label, "id", getPackageName());
            int progressId = getResources().getIdentifier("circularProgress" + label, "id", getPackageName());
            int textId = getResources().getIdentifier("percentageText" + label, "id", getPackageName());

            optionContainers[i] = findViewById(containerId);
            circularProgressBars[i] = findViewById(progressId);
            percentageTexts[i] = findViewById(textId);
            // A view missing from the layout leaves a null slot; the check skips it here instead
            // of crashing, and the views that are found start hidden.
            if (optionContainers[i] != null) {
                optionContainers[i].setVisibility(View.INVISIBLE);
            }
        }


        // Each option's container and button share one listener, so a tap on either is handled the
        // same way.
        bindOptionClick(optionAContainer, optionAButton);
        bindOptionClick(optionBContainer, optionBButton);
        bindOptionClick(optionCContainer, optionCButton);
        bindOptionClick(optionDContainer, optionDButton);

        // One listener class serves all four actions, and the code tells them apart: 0 for
        // fifty-fifty, 1 for audience, 2 for the add-time button, 3 for next.
        fiftyFiftyButton.setOnClickListener(new QuizLifelineClickListener(this, 0));
        audienceButton.setOnClickListener(new QuizLifelineClickListener(this, 1));
        ((Button) findViewById(com.lorledor.BengaliGKMaster.R.id.addTimeButton)).setOnClickListener(new QuizLifelineClickListener(this, 2));

        nextButton.setOnClickListener(new QuizLifelineClickListener(this, 3));

        // Apply styling programmatically for compatibility
        CardView card = questionCard;
        GradientDrawable shape = new GradientDrawable();
        // The alpha byte 0x1A is 26 of 255, about 10% opacity.
        shape.setColor(0x1A000000); // semi-transparent black fill
        // GradientDrawable takes the corner radius and stroke width in pixels, not dp, so they
        // look smaller on dense screens.
        shape.setCornerRadius(24);
        shape.setStroke(4, card.getContext().getResources().getColor(android.R.color.holo_blue_light));
        card.setBackground(shape);
        card.setCardElevation(6);
        card.setRadius(22);

        // Null when the intent has no such extra; the switch below then uses the default branch.
        String subject = getIntent().getStringExtra("Quiz_Subject_Name");

        prefsHelper = new CoinStore(this, 0);
        // The stored value wins over the default of 20, which only applies on first run or after
        // the key is cleared.
        coins = prefsHelper.prefs.getInt("coins", 20);
        coinsText.setText("Coins:\n" + coins);

        String airtableKey;
        String baseId;
        String table;


        // The application context is used, so the storage object does not hold on to this
        // activity.
        secureStorage = new SecureStorage(getApplicationContext());

        // Subject → Airtable routing
        switch (subject != null ? subject : "") {

            // Subjects with several sets pick one table at random on each launch, then map the
            // table name to its base id. baseId is assigned before the if chain, so it has a value
            // even if no branch matches.
            case "Science":

                String[] scienceTables = {"Science Quiz Set1", "Science Quiz Set2", "Science Quiz Set3"};

                java.util.Random scienceRandom = new java.util.Random();

                // nextInt(3) returns 0, 1 or 2, one index for each of the three tables.
                int scienceIndex = scienceRandom.nextInt(scienceTables.length);

                String selectedScienceTable = scienceTables[scienceIndex];

                baseId = "YOUR_SCIENCE_SET1_BASE_ID";
                airtableKey = "YOUR_AIRTABLE_TOKEN";
                titleText.setText("\u09ac\u09bf\u099c\u09cd\u099e\u09be\u09a8 \u0995\u09cd\u09af\u09c1\u0987\u099c");

                if (selectedScienceTable.equals("Science Quiz Set1")) {
                    baseId = "YOUR_SCIENCE_SET1_BASE_ID";
                } else if (selectedScienceTable.equals("Science Quiz Set2")) {
                    baseId = "YOUR_SCIENCE_SET2_BASE_ID";
                } else if (selectedScienceTable.equals("Science Quiz Set3")) {
                    baseId = "YOUR_SCIENCE_SET3_BASE_ID";
                }

                table = selectedScienceTable;
                break;

            case "Geography":

                String[] geographyTables = {"Geography Quiz Set1", "Geography Quiz Set2", "Geography Quiz Set3"};

                java.util.Random geographyRandom = new java.util.Random();

                int geographyIndex = geographyRandom.nextInt(geographyTables.length);

                String selectedGeographyTable = geographyTables[geographyIndex];

                baseId = "YOUR_GEOGRAPHY_SET1_BASE_ID";
                airtableKey = "YOUR_AIRTABLE_TOKEN";
                titleText.setText("\u09ad\u09c2\u0997\u09cb\u09b2 \u0995\u09cd\u09af\u09c1\u0987\u099c");

                if (selectedGeographyTable.equals("Geography Quiz Set1")) {
                    baseId = "YOUR_GEOGRAPHY_SET1_BASE_ID";
                } else if (selectedGeographyTable.equals("Geography Quiz Set2")) {
                    baseId = "YOUR_GEOGRAPHY_SET2_BASE_ID";
                } else if (selectedGeographyTable.equals("Geography Quiz Set3")) {
                    baseId = "YOUR_GEOGRAPHY_SET3_BASE_ID";
                }

                table = selectedGeographyTable;
                break;

            case "History":

                String[] historyTables = {"History Quiz Set1", "History Quiz Set2", "History Quiz Set3"};

                java.util.Random historyRandom = new java.util.Random();

                int historyIndex = historyRandom.nextInt(historyTables.length);

                String selectedHistoryTable = historyTables[historyIndex];

                baseId = "YOUR_HISTORY_SET1_BASE_ID";
                airtableKey = "YOUR_AIRTABLE_TOKEN";
                titleText.setText("\u0987\u09a4\u09bf\u09b9\u09be\u09b8 \u0995\u09cd\u09af\u09c1\u0987\u099c");

                if (selectedHistoryTable.equals("History Quiz Set1")) {
                    baseId = "YOUR_HISTORY_SET1_BASE_ID";
                } else if (selectedHistoryTable.equals("History Quiz Set2")) {
                    baseId = "YOUR_HISTORY_SET2_BASE_ID";
                } else if (selectedHistoryTable.equals("History Quiz Set3")) {
                    baseId = "YOUR_HISTORY_SET3_BASE_ID";
                }

                table = selectedHistoryTable;
                break;

            case "Environment_Science":

                // Only two sets here, so nextInt(2) chooses between them.
                String[] envTables = {"Environment Science Quiz Set1", "Environment Science Quiz Set2"};

                java.util.Random envRandom = new java.util.Random();

                int envIndex = envRandom.nextInt(envTables.length);

                String selectedEnvTable = envTables[envIndex];

                baseId = "YOUR_ENVIRONMENT_SET1_BASE_ID";
                airtableKey = "YOUR_AIRTABLE_TOKEN";
                titleText.setText("\u09aa\u09b0\u09bf\u09ac\u09c7\u09b6 \u09ac\u09bf\u099c\u09cd\u099e\u09be\u09a8 \u0995\u09cd\u09af\u09c1\u0987\u099c");

                if (selectedEnvTable.equals("Environment Science Quiz Set1")) {
                    baseId = "YOUR_ENVIRONMENT_SET1_BASE_ID";
                } else if (selectedEnvTable.equals("Environment Science Quiz Set2")) {
                    baseId = "YOUR_ENVIRONMENT_SET2_BASE_ID";
                }

                table = selectedEnvTable;
                break;

            case "Computer":

                // Single-table subjects take a fixed table with no random choice.
                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_COMPUTER_BASE_ID";
                table = "Computer Quiz";
                titleText.setText("\u0995\u09ae\u09cd\u09aa\u09bf\u0989\u099f\u09be\u09b0 \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "Sports":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_SPORTS_BASE_ID";
                table = "Sports Quiz";
                titleText.setText("\u0996\u09c7\u09b2\u09be\u09a7\u09c1\u09b2\u09be \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "Indiasfreedomstruggle":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_FREEDOM_STRUGGLE_BASE_ID";
                table = "India's freedom struggle Quiz";
                titleText.setText("\u09b8\u09cd\u09ac\u09be\u09a7\u09c0\u09a8\u09a4\u09be \u09b8\u0982\u0997\u09cd\u09b0\u09be\u09ae \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "Model_Set":

                String[] modelTables = {
                        "Model Set Quiz Set1",
                        "Model Set Quiz Set2",
                        "Model Set Quiz Set3",
                        "Model Set Quiz Set4",
                        "Model Set Quiz Set5",
                        "Model Set Quiz Set6"
                };

                java.util.Random random = new java.util.Random();
                int index = random.nextInt(modelTables.length); // 0 to 5

                String selectedTable = modelTables[index];

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_MODEL_SET1_BASE_ID";
                titleText.setText("\u09ae\u09a1\u09c7\u09b2 \u0995\u09cd\u09af\u09c1\u0987\u099c");

                if (selectedTable.equals("Model Set Quiz Set1")) {
                    baseId = "YOUR_MODEL_SET1_BASE_ID";
                } else if (selectedTable.equals("Model Set Quiz Set2")) {
                    baseId = "YOUR_MODEL_SET2_BASE_ID";
                } else if (selectedTable.equals("Model Set Quiz Set3")) {
                    baseId = "YOUR_MODEL_SET3_BASE_ID";
                } else if (selectedTable.equals("Model Set Quiz Set4")) {
                    baseId = "YOUR_MODEL_SET4_BASE_ID";
                } else if (selectedTable.equals("Model Set Quiz Set5")) {
                    baseId = "YOUR_MODEL_SET5_BASE_ID";
                } else if (selectedTable.equals("Model Set Quiz Set6")) {
                    baseId = "YOUR_MODEL_SET6_BASE_ID";
                }

                table = selectedTable;
                break;

            case "IndianEconomy":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_INDIAN_ECONOMY_BASE_ID";
                table = "Indian Economy Quiz";
                titleText.setText("\u09ad\u09be\u09b0\u09a4\u09c7\u09b0 \u0985\u09b0\u09cd\u09a5\u09a8\u09c0\u09a4\u09bf \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "Current_Affairs":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_CURRENT_AFFAIRS_BASE_ID";
                table = "Current Affairs Quiz";
                titleText.setText("\u0995\u09be\u09b0\u09c7\u09a8\u09cd\u099f \u0985\u09cd\u09af\u09be\u09ab\u09c7\u09af\u09bc\u09be\u09b0\u09cd\u09b8 \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "IndianRailWay":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_INDIAN_RAILWAY_BASE_ID";
                table = "Indian Railway Quiz";
                titleText.setText("\u09ad\u09be\u09b0\u09a4\u09c0\u09af\u09bc \u09b0\u09c7\u09b2 \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            case "IndianPolitics":

                airtableKey = "YOUR_AIRTABLE_TOKEN";
                baseId = "YOUR_INDIAN_POLITICS_BASE_ID";
                table = "Indian Politics Quiz";
                titleText.setText("\u09ad\u09be\u09b0\u09a4\u09c7\u09b0 \u09b0\u09be\u09b7\u09cd\u099f\u09cd\u09b0\u09a8\u09c0\u09a4\u09bf \u0995\u09cd\u09af\u09c1\u0987\u099c");
                break;

            // Any subject not listed above, including a missing extra, gets these values and
            // leaves the title text as the layout set it.
            default:
                airtableKey = "Test123";
                baseId = "Test1234";
                table = "Current Affairs1";
                break;
        }

        try {
            // The chosen values are stored and then read back under the same key name, so the
            // config fields hold whatever SecureStorage returns, not the local variables directly.
            secureStorage.store(airtableKey, baseId, table, "MyDynamicKeyPro5");
            String[] config = secureStorage.load("MyDynamicKeyPro5");
            // Requiring more than two entries ensures index 2 exists before it is read.
            if (config != null && config.length > 2) {
                configHost = config[0];
                configPath = config[1];
                configToken = config[2];
            }
        } catch (Exception ignored) {
        }
        try {
            // A failure here is swallowed; if both blocks fail, the fields stay null and
            // loadQuizData finishes the activity.
            String[] config = secureStorage.load("MyDynamicKeyPro5");
            if (config != null && config.length > 1) {
                configHost = config[0];
                configPath = config[1];
                configToken = config[2];
            }
        } catch (Exception e) {
            // Config not found — quiz will show error on load
        }
        // Runs only after both reads, because it checks the config fields and finishes the
        // activity if any is null.
        loadQuizData();

        // Register receiver only once in onCreate
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        // Code 1 on QuizButtonClickListener handles the on-screen back button.
        backButton.setOnClickListener(new QuizButtonClickListener(this, 1));

    }

    /**
     * One listener instance is shared by the container and its button. It is built with the
     * container and code 3, so a tap on either reports the same option.
     */
    public final void bindOptionClick(RelativeLayout r, Button b) {
        View.OnClickListener l = new ActionClickListener(this, r, 3);
        r.setOnClickListener(l);
        b.setOnClickListener(l);
    }

    /**
     * Restarts from the full timeLimitMillis value, and only when a pause was flagged; clearing
     * the flag first keeps a second call from restarting again.
     */
    public final void resumeTimer() {
        if (timerPausedPending) {
            timerPausedPending = false;

            startTimer(timeLimitMillis); // ✅ smooth resume
        }
    }

    public final void showQuestion() {
        // With nothing to show, the screen shows a toast and closes instead of indexing into an
        // empty array.
        if (questions == null || questions.length == 0) {
            Toast.makeText(this, "\u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09b2\u09cb\u09a1 \u09b9\u09af\u09bc\u09a8\u09bf", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        answerLocked = false;

        // The old countdown is stopped before the views are reset, so a late tick cannot act on
        // the new question.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // QuizResultTask with code 1 is run before the options are made visible and reset.
        runOnUiThread(new QuizResultTask(this, 1));

        // All four containers are made visible again, undoing any hiding from an earlier question.
        optionAContainer.setVisibility(View.VISIBLE);
        optionBContainer.setVisibility(View.VISIBLE);
        optionCContainer.setVisibility(View.VISIBLE);
        optionDContainer.setVisibility(View.VISIBLE);

        // Reset all background
        optionAContainer.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionBContainer.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionCContainer.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionDContainer.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);

        optionAButton.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionBButton.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionCButton.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);
        optionDButton.setBackgroundResource(com.lorledor.BengaliGKMaster.R.drawable.option_button_normal_background);

        // setOptionsEnabled inside the try block enables the buttons again and also enables the
        // containers.
        optionAButton.setEnabled(true);
        optionBButton.setEnabled(true);
        optionCButton.setEnabled(true);
        optionDButton.setEnabled(true);

// Set all texts
        try {
            // Any failure in this block, such as a null options row or a row with fewer than four
            // entries, shows a short toast and finishes the activity.
            questionText.setText(questions[currentIndex]);

            optionAButton.setText("a) " + options[currentIndex][0]);
            optionBButton.setText("b) " + options[currentIndex][1]);
            optionCButton.setText("c) " + options[currentIndex][2]);
            optionDButton.setText("d) " + options[currentIndex][3]);

            // The counter is 1-based: index 4 out of 10 questions shows 5/10.
            questionCountText.setText("\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 " + (currentIndex + 1) + "/" + questions.length);

            setOptionsEnabled(true);

            // Every question starts at 20000 ms whatever timeLimitMillis was before, and
            // startTimer stores that value again.
            startTimer(20000);
        } catch (Exception e) {
            Toast.makeText(this, "\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u099a\u09cd\u099b\u09c7", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Handle back press
    @Override
    public final void onBackPressed() {
        // The back key opens the exit dialog instead of calling super, so the activity closes only
        // through that dialog's exit path.
        showExitDialog();
    }

    @Override
    public final void onDestroy() {
        // The timer and receiver are stopped before super.onDestroy, so no tick or broadcast
        // reaches an activity that is being torn down.
        stopTimerAndReceiver();
        super.onDestroy();
    }

}
