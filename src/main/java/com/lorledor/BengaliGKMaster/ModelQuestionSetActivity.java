/*
 * Shows one model question set as a growing list of cards. onCreate picks the table credentials
 * for the requested set, stores them in DataStorage and reads them back into dataId, dataKey and
 * dataSheet. loadFirstPage then fetches 100 records through AirtableResultHolder. The questions
 * list caches records, loadedIndex marks how far they have been rendered, and nextPage is the
 * cursor for the next fetch. showNextQuestions and loadMoreQuestions read this shared state, while
 * isLoading keeps scroll-driven loads from overlapping. When offline, a Retry snackbar appears,
 * and its snackbarPending flag makes onResume try again; the ad tasks run on Handlers that
 * onDestroy removes.
 */
package com.lorledor.BengaliGKMaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.callbacks.ActivityScrollListener;
import app.callbacks.ModelQuestionSetAdTask;
import app.callbacks.NativeAdLoader;
import app.callbacks.QuestionSetCallback;
import app.callbacks.QuestionSetClickListener;
import app.callbacks.QuestionSetInitCallback;
import app.callbacks.QuestionSetRunnable;

import com.google.android.material.snackbar.Snackbar;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;
import support.ResponseRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import data.AirtableResultHolder;
import data.DataStorage;

public class ModelQuestionSetActivity extends AppCompatActivity {
    /**
     * Always 0; it is the base index into the array read back from storage and also the mode given
     * to the snackbar's Retry listener.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public Snackbar snackbar;
    public ProgressBar topProgressBar, bottomProgressBar;
    public ProgressDialog loadingDialog;
    public LevelPlayInterstitialAd interstitialAd;
    public boolean adLoadCancelled = false;
    public LinearLayout linearLayoutContainer;
    public View progressBarContainer;
    public DataStorage storage;
    public ScrollView scrollView;
    public TextView titleText;
    /**
     * Guards against overlapping loads: it is set before a fetch or render starts and cleared when
     * a batch ends with no further fetch, or when the device is found offline.
     */
    public boolean isLoading = false;
    /**
     * Paging cursor passed to fetch; together with an empty questions list, null means no page has
     * arrived yet.
     */
    public String nextPage = null;
    public final ArrayList<JSONObject> questions = new ArrayList<>();
    /**
     * Index in questions of the first record not yet shown as a card; showNextQuestions leaves it
     * at most questions.size().
     */
    public int loadedIndex = 0;
    /**
     * Number printed on the next card; it keeps counting across pages and decides where ad cards
     * go.
     */
    public int questionNumber = 1;
    public boolean isActive = true;
    public final Handler handler = new Handler();
    public Handler retryHandler;
    public ModelQuestionSetAdTask retryTask;
    public String dataId;
    public String dataKey;
    public String dataSheet;
    public int retryCount = 0;
    public int lastErrorCode = 0;
    /**
     * Set whenever the offline snackbar is shown, so onResume knows to retry; cleared once a retry
     * finds the device online.
     */
    public boolean snackbarPending = false;

    public Handler adTimerHandler;
    public ModelQuestionSetAdTask adTimerTask;
    /**
     * Keeps startAdTimer to a single 90-second task per screen instance.
     */
    public boolean adTimerStarted = false;
    public boolean pendingAdFlag = false;

    public final ArrayList<LevelPlayNativeAd> nativeAds = new ArrayList<>();

    public boolean receiverRegistered = false;
    /**
     * Registered in onResume and unregistered in onPause or onDestroy; receiverRegistered tracks
     * this because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(12, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_question_set);
        topProgressBar = findViewById(R.id.progressBar1);
        bottomProgressBar = findViewById(R.id.progressBar2);
        linearLayoutContainer = findViewById(R.id.linearLayoutContainer);
        progressBarContainer = findViewById(R.id.progressbar2_Container);
        scrollView = findViewById(R.id.myScrollView);
        titleText = findViewById(R.id.TitelText);

        // Without the scroll view the list cannot be paged, so the screen reports the error and
        // finishes.
        if (scrollView == null) {
            Toast.makeText(this, "Error: ScrollView not found", Toast.LENGTH_LONG).show();
            finish();
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // FLAG_SECURE stops screenshots and blanks the screen in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            // A one-off task is scheduled 180000 ms (3 minutes) after creation; onDestroy removes
            // it if the screen is left first.
            handler.postDelayed(new QuestionSetRunnable(this, 1), 180000);
            // Not cancelable, so the user cannot dismiss it during the first load; loadFirstPage
            // closes it right away when offline.
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("Questions loading");
            loadingDialog.setMessage("Please wait....");
            loadingDialog.setCancelable(false);
        }

        storage = new DataStorage(getApplicationContext());

        // The caller passes a set name such as "Set1"; a missing or unknown name drops to the
        // default table below.
        String setNo = getIntent().getStringExtra("modelsetNo");

        String apiKey, baseId, tableName;

        // Sets 1-6 and sets 7-12 are stored in two different bases
        if (setNo != null) {
            switch (setNo) {
                case "Set1":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 1";
                    titleText.setText("মডেল প্রশ্নপত্র - ১");
                    break;
                case "Set2":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 2";
                    titleText.setText("মডেল প্রশ্নপত্র - ২");
                    break;
                case "Set3":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 3";
                    titleText.setText("মডেল প্রশ্নপত্র - ৩");
                    break;
                case "Set4":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 4";
                    titleText.setText("মডেল প্রশ্নপত্র - ৪");
                    break;
                case "Set5":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 5";
                    titleText.setText("মডেল প্রশ্নপত্র - ৫");
                    break;
                case "Set6":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_1";
                    tableName = "Model Set 6";
                    titleText.setText("মডেল প্রশ্নপত্র - ৬");
                    break;
                case "Set7":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 7";
                    titleText.setText("মডেল প্রশ্নপত্র - ৭");
                    break;
                case "Set8":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 8";
                    titleText.setText("মডেল প্রশ্নপত্র - ৮");
                    break;
                case "Set9":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 9";
                    titleText.setText("মডেল প্রশ্নপত্র - ৯");
                    break;
                case "Set10":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 10";
                    titleText.setText("মডেল প্রশ্নপত্র - ১০");
                    break;
                case "Set11":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 11";
                    titleText.setText("মডেল প্রশ্নপত্র - ১১");
                    break;
                case "Set12":
                    apiKey = "YOUR_AIRTABLE_ACCESS_TOKEN";
                    baseId = "YOUR_AIRTABLE_BASE_ID_2";
                    tableName = "Model Set 12";
                    titleText.setText("মডেল প্রশ্নপত্র - ১২");
                    break;
                default:
                    apiKey = "Test123";
                    baseId = "Test1234";
                    tableName = "Current Affairs1";
                    break;
            }
        } else {
            apiKey = "Test123";
            baseId = "Test1234";
            tableName = "Current Affairs1";
        }

        try {
            // Fetches use the values read back from storage, not the locals; if reading fails or
            // returns fewer than three entries, the fields stay null and those nulls are passed to
            // fetch.
            storage.store(apiKey, baseId, tableName, "MyDynamicKeyPro");
            String[] data = storage.read("MyDynamicKeyPro");
            // With DEFAULT_MODE 0 this needs at least three entries, at indices 0, 1 and 2.
            if (data != null && data.length > DEFAULT_MODE + 2) {
                dataId = data[DEFAULT_MODE];
                dataKey = data[DEFAULT_MODE + 1];
                dataSheet = data[DEFAULT_MODE + 2];
            }
        } catch (Exception ignored) {}

        // The dialog is shown before loadFirstPage, which dismisses it again at once if the device
        // is offline.
        loadingDialog.show();
        topProgressBar.setVisibility(View.VISIBLE);
        loadFirstPage();

        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ActivityScrollListener(this, 2));
        }

        findViewById(R.id.backpressbtn).setOnClickListener(new QuestionSetClickListener(this, 1));
        findViewById(R.id.refreshBtn).setOnClickListener(new QuestionSetClickListener(this, 2));
    }

    /**
     * Used when the offline snackbar was pending. When online, it dismisses the snackbar and
     * resumes through loadMoreQuestions, which falls back to loadFirstPage if nothing has loaded
     * yet. When still offline, it shows the snackbar again, which does nothing if it is already
     * visible.
     */
    public final void retryAfterReconnect() {
        if (isOnline()) {
            if (snackbarPending) {
                snackbarPending = false;
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
            loadMoreQuestions();
        } else {
            showNoInternetSnackbar();
        }
    }

    /**
     * Builds a new interstitial on every call and starts loading it; results go to
     * QuestionSetCallback.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new QuestionSetCallback(ModelQuestionSetActivity.this));
        interstitialAd.loadAd();
    }

    public final void loadNativeAd(FrameLayout container) {
        if (container == null) return;
        // When MainActivity.isActive is false, LevelPlay is started here, and a ResponseRunnable
        // holding the same container is posted 2000 ms later instead of loading the ad now.
        if (!MainActivity.isActive) {
            initLevelPlay();
            new Handler(Looper.getMainLooper()).postDelayed(new ResponseRunnable(this, 12, container), 2000);
            return;
        }
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName("Model_Set_Native")
                .withListener(new NativeAdLoader(ModelQuestionSetActivity.this, container))
                .build();

        // Kept in nativeAds so that onDestroy and onBackPressed can call destroyAd on each ad.
        nativeAds.add(nativeAd);
        nativeAd.loadAd();
    }

    /**
     * The checks run in order: a load already running, offline, nothing loaded yet, cached records
     * left, another page available, and finally the end of the data.
     */
    public final void loadMoreQuestions() {
        if (isLoading) return;
        if (!isOnline()) {
            showNoInternetSnackbar();
            return;
        }
        // No page has come in yet (opened offline, or the first fetch failed).
        if (questions.isEmpty() && nextPage == null) {
            loadFirstPage();
            return;
        }
        runOnUiThread(new QuestionSetRunnable(this, 2));
        isLoading = true;
        // Cached records are rendered after 1000 ms; for example, with 100 cached and loadedIndex
        // 91, the last 9 are shown. Otherwise the next page is fetched, or loading ends when there
        // is none.
        if (loadedIndex < questions.size()) {
            new Handler().postDelayed(new QuestionSetRunnable(this, 0), 1000);
        } else if (nextPage != null) {
            fetchQuestionsFromServer();
        } else {
            hideLoadingDialog();
            isLoading = false;
        }
    }

    /**
     * Card sizes, margins and stroke are raw pixels, not dp, while text sizes are in sp.
     */
    public final void addQuestionCard(String questionText, String answerText) {
        CardView cardView = new CardView(this);
        cardView.setRadius(4);
        cardView.setCardElevation(4);
        cardView.setUseCompatPadding(true);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4);
        background.setStroke(4, Color.parseColor("#000098"));
        cardView.setBackground(background);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardParams.setMargins(4, 16, 4, 16);
        cardView.setLayoutParams(cardParams);

        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setPadding(4, 4, 4, 4);

        TextView question = new TextView(this);
        question.setText(questionText);
        question.setTextSize(17);
        question.setTextColor(Color.parseColor("#ff070049"));
        question.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        questionParams.setMargins(0, 0, 0, 12);
        question.setLayoutParams(questionParams);

        TextView answer = new TextView(this);
        answer.setText(answerText);
        answer.setTextSize(15);
        answer.setTextColor(Color.parseColor("#ffff0000"));
        answer.setTypeface(Typeface.DEFAULT);

        innerLayout.addView(question);
        innerLayout.addView(answer);
        cardView.addView(innerLayout);
        // Cards are appended at the end, so their order on screen follows the order of calls.
        linearLayoutContainer.addView(cardView);
    }

    /**
     * Builds an empty card labelled "Ad" whose frame is then filled by loadNativeAd.
     */
    public final void addAdCard() {
        CardView adCard = new CardView(this);
        adCard.setRadius(4);
        adCard.setCardElevation(4);
        adCard.setUseCompatPadding(true);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4);
        bg.setStroke(4, Color.parseColor("#000098"));
        adCard.setBackground(bg);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardParams.setMargins(4, 16, 4, 16);
        adCard.setLayoutParams(cardParams);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(2, 2, 2, 2);

        TextView adLabel = new TextView(this);
        adLabel.setText("Ad");
        adLabel.setTextSize(14);
        adLabel.setTextColor(Color.parseColor("#000000"));
        adLabel.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        labelParams.setMargins(0, 0, 0, 2);
        adLabel.setLayoutParams(labelParams);
        layout.addView(adLabel);

        FrameLayout frame = new FrameLayout(this);
        // A generated id keeps each ad frame distinct from the others in the same container.
        frame.setId(View.generateViewId());
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        frame.setLayoutParams(frameParams);
        layout.addView(frame);

        adCard.addView(layout);
        linearLayoutContainer.addView(adCard);

        loadNativeAd(frame);
    }

    /**
     * Only one snackbar is shown at a time; a visible one makes this call do nothing.
     */
    public final void showNoInternetSnackbar() {
        if (snackbar != null && snackbar.isShown()) return;
        snackbarPending = true;
        snackbar = Snackbar.make(
                linearLayoutContainer,
                "Please connect to internet to view more questions",
                -2
        );
        snackbar.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        snackbar.show();
        snackbar.setAction("Retry", new QuestionSetClickListener(this, DEFAULT_MODE));
    }

    public final void hideLoadingDialog() {
        // Posts to the UI thread so it can be called from any thread, such as a fetch callback.
        runOnUiThread(new QuestionSetRunnable(this, 3));
    }

    public final void showNextQuestions() {
        if (!isOnline()) {
            hideLoadingDialog();
            isLoading = false;
            showNoInternetSnackbar();
            return;
        }

        if (questions == null || questions.isEmpty()) {
            runOnUiThread(new QuestionSetRunnable(this, 4));
            return;
        }

        // Show up to 13 more cached questions, with an ad card after every 12th
        int startIndex = loadedIndex;
        int endIndex = Math.min(questions.size(), loadedIndex + 13);

        for (int i = startIndex; i < endIndex; i++) {
            try {
                JSONObject record = questions.get(i);
                String question = record.getString("Question");
                String answer = record.getString("Answer");
                String numbered = questionNumber + ") " + question;
                addQuestionCard(numbered, answer);

                questionNumber++;
                // After the 12th card questionNumber becomes 13, and 13 % 12 == 1, so an ad card
                // follows; the next ad follows the 24th card. Example: records 0 to 12 give cards
                // 1 to 13, with an ad after card 12.
                if (questionNumber % 12 == 1 && questionNumber > 1) {
                    addAdCard();
                }
            } catch (JSONException ignored) {}
        }

        loadedIndex = endIndex;

        hideLoadingDialog();

        // Once the cache is used up and another page exists, the fetch starts at once and
        // isLoading stays true for it. Example: with 100 records, batches end at 13, 26 and so on
        // up to 91, then 100, and only then is the next page fetched.
        if (loadedIndex >= questions.size() && nextPage != null) {
            fetchQuestionsFromServer();
        } else {
            isLoading = false;
        }
    }

    /**
     * Offline, it ends the loading state and shows the snackbar; with a null cursor it simply
     * returns.
     */
    public final void fetchQuestionsFromServer() {
        if (nextPage == null || !isOnline()) {
            if (!isOnline()) {
                hideLoadingDialog();
                isLoading = false;
                showNoInternetSnackbar();
            }
            return;
        }
        runOnUiThread(new QuestionSetRunnable(this, 2));
        // Requests 100 records after the nextPage cursor; unlike the first page, the result goes
        // to QuestionSetInitCallback.
        new AirtableResultHolder(this, new QuestionSetInitCallback(this))
                .fetch(100, dataId, dataKey, dataSheet, nextPage);
    }

    @Override
    public final void onDestroy() {
        isActive = false;
        // Every native ad still held is destroyed before the list is cleared.
        for (LevelPlayNativeAd nativeAd : nativeAds) {
            if (nativeAd != null) nativeAd.destroyAd();
        }
        nativeAds.clear();
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        if (retryHandler != null && retryTask != null) {
            retryHandler.removeCallbacks(retryTask);
        }
        adLoadCancelled = false;
        // A null token removes every pending post on handler, the three-minute task of onCreate
        // included.
        handler.removeCallbacksAndMessages(null);
        if (adTimerHandler != null && adTimerTask != null) {
            adTimerHandler.removeCallbacks(adTimerTask);
            adTimerStarted = false;
        }
        super.onDestroy();
    }

    /**
     * Only Wi-Fi or cellular transports count as online; any other transport, or no active
     * network, returns false.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null) {
                    return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return false;
    }

    public final void loadFirstPage() {
        // When offline at start-up, the loading dialog shown in onCreate is closed and the
        // snackbar's Retry, or the retry on resume, loads the first page once online.
        if (!isOnline()) {
            topProgressBar.setVisibility(View.GONE);
            loadingDialog.dismiss();
            showNoInternetSnackbar();
            return;
        }
        // isLoading is set before the request so that scrolling cannot start a second first-page
        // fetch.
        isLoading = true;
        topProgressBar.setVisibility(View.VISIBLE);
        // A null cursor asks for the first page; the result goes to QuestionSetCallback.
        new AirtableResultHolder(this, new QuestionSetCallback(this))
                .fetch(100, dataId, dataKey, dataSheet, null);
    }

    /**
     * Runs only when MainActivity.isActive is false and the device is online; it registers the
     * native-ad format, and QuestionSetInitCallback receives the result of init.
     */
    public final void initLevelPlay() {
        if (MainActivity.isActive) return;
        if (isOnline()) {
            List<LevelPlay.AdFormat> legacyFormats = Arrays.asList(
                    LevelPlay.AdFormat.NATIVE_AD
            );
            LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
                    .withLegacyAdFormats(legacyFormats)
                    .build();
            LevelPlay.init(this, initRequest, new QuestionSetInitCallback(this));
        }
    }

    /**
     * Loads an interstitial if none exists, then posts ad task mode 0 after 4000 ms. Each call
     * replaces retryHandler and retryTask, so onDestroy removes only the latest task.
     */
    public static void scheduleAdRetry(ModelQuestionSetActivity activity) {
        if (activity.adLoadCancelled) return;
        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }
        activity.retryHandler = new Handler();
        activity.retryTask = new ModelQuestionSetAdTask(activity, 0);
        activity.retryHandler.postDelayed(activity.retryTask, 4000);
    }

    /**
     * A one-shot task, ad task mode 1, fires 90000 ms (90 s) after the first resume.
     */
    public final void startAdTimer() {
        if (adTimerStarted) return;
        adTimerStarted = true;
        adTimerHandler = new Handler();
        adTimerTask = new ModelQuestionSetAdTask(this, 1);
        adTimerHandler.postDelayed(adTimerTask, 90000);
    }

    @Override
    public final void onBackPressed() {
        // Resets the paging state and destroys the native ads before the screen is left.
        isLoading = false;
        questions.clear();
        nextPage = null;
        loadedIndex = 0;
        questionNumber = 1;
        snackbarPending = false;
        for (LevelPlayNativeAd nativeAd : nativeAds) {
            if (nativeAd != null) nativeAd.destroyAd();
        }
        nativeAds.clear();
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending offline snackbar means a load was cut short, so loading is retried on every
        // return to the screen.
        if (snackbarPending) {
            retryAfterReconnect();
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        if (!adTimerStarted) {
            startAdTimer();
        }
        // Passes the lifecycle on to the IronSource SDK, matched by onPause below.
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;
        // The receiver is dropped while the screen is paused and registered again in onResume.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
    }
}
