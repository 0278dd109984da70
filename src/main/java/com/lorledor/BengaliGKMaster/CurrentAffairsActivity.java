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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.callbacks.ActivityScrollListener;
import app.callbacks.CurrentAffairsCallback;
import app.callbacks.CurrentAffairsCallback2;
import app.callbacks.CurrentAffairsClickListener;
import app.callbacks.CurrentAffairsUiTask;
import app.callbacks.InterstitialRefreshTask;
import app.callbacks.NativeAdListener2;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import data.AirtableResultHolder;
import data.DataStorage;

/**
 * Current affairs for the month extra ("Current", "Today" or a month of the monthly list), fetched
 * from Airtable page by page and shown as numbered cards, 13 at a time as the user scrolls, with
 * a native ad after every 12 questions.
 */
public class CurrentAffairsActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public Snackbar snackbar;
    public ProgressBar progressBar1, progressBar2;
    public View progressContainer;
    public ProgressDialog loadingDialog;
    public LinearLayout questionContainer;
    public ScrollView scrollView;
    public TextView titleText;
    public boolean loadingInProgress = false;
    /** Airtable's offset for the next page; null once the last page is in. */
    public String pageToken = null;
    public final ArrayList<JSONObject> questions = new ArrayList<>();
    public int questionIndex = 0;
    public int questionNumber = 1;
    public boolean waitingForNetwork = false;
    public boolean isActive = true;
    public String credentialFirst, credentialSecond, credentialThird;

    public LevelPlayInterstitialAd interstitialAd;
    public int bannerSlot = 0;
    public int retryCount = 0;
    public boolean interstitialRequested = false;
    public boolean isFirstLoad = false;
    public Handler interstitialHandler, refreshHandler;
    public InterstitialRefreshTask interstitialTask, refreshTask;
    public final ArrayList<LevelPlayNativeAd> nativeAds = new ArrayList<>();
    public boolean receiverRegistered = false;
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(5, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        questionContainer = findViewById(R.id.linearLayoutContainer);
        progressContainer = findViewById(R.id.progressbar2_Container);
        scrollView = findViewById(R.id.myScrollView);
        titleText = findViewById(R.id.TitelText);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        new Handler().postDelayed(new CurrentAffairsUiTask(this, 0), 180000);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Questions loading");
        loadingDialog.setMessage("Please wait....");
        loadingDialog.setCancelable(false);

        // "Current" and "Today" have tables of their own; a month reads "Current Affairs <month>".
        String month = getIntent().getStringExtra("month");
        String table;
        if ("Current".equals(month)) {
            table = "Current Affairs";
            titleText.setText("কারেন্ট অ্যাফেয়ার্স");
        } else if ("Today".equals(month)) {
            table = "Today Current Affairs";
            titleText.setText("আজকের কারেন্ট অ্যাফেয়ার্স");
        } else {
            table = "Current Affairs " + month;
            titleText.setText("কারেন্ট অ্যাফেয়ার্স - " + month);
        }
        DataStorage storage = new DataStorage(getApplicationContext());
        try {
            storage.store("YOUR_AIRTABLE_TOKEN_1", "YOUR_AIRTABLE_BASE_ID_1", table, "MyDynamicKeyPro7");
            String[] data = storage.read("MyDynamicKeyPro7");
            if (data != null && data.length > 2) {
                credentialFirst = data[0];
                credentialSecond = data[1];
                credentialThird = data[2];
            }
        } catch (Exception ignored) {
        }

        loadingDialog.show();
        progressBar1.setVisibility(View.VISIBLE);
        loadFirstPage();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ActivityScrollListener(this, 1));
        findViewById(R.id.backpressbtn).setOnClickListener(new CurrentAffairsClickListener(this, 1));
        findViewById(R.id.refreshBtn).setOnClickListener(new CurrentAffairsClickListener(this, 2));
    }

    public final void loadFirstPage() {
        if (!isNetworkAvailable()) {
            hideLoading();
            loadingDialog.dismiss();
            showNoInternetSnackbar();
            return;
        }
        loadingInProgress = true;
        progressBar1.setVisibility(View.VISIBLE);
        new AirtableResultHolder(this, new CurrentAffairsCallback(this))
                .fetch(100, credentialFirst, credentialSecond, credentialThird, null);
    }

    /** The next 13 questions come from the cache first, then from the next page. */
    public final void loadNextBatch() {
        if (loadingInProgress) return;
        if (!isNetworkAvailable()) {
            showNoInternetSnackbar();
            return;
        }
        runOnUiThread(new CurrentAffairsUiTask(this, 4));
        loadingInProgress = true;
        if (questionIndex < questions.size()) {
            new Handler().postDelayed(new CurrentAffairsUiTask(this, 1), 1000);
        } else if (pageToken != null) {
            new AirtableResultHolder(this, new CurrentAffairsCallback2(this))
                    .fetch(100, credentialFirst, credentialSecond, credentialThird, pageToken);
        } else {
            hideLoading();
            loadingInProgress = false;
        }
    }

    public final void onNetworkRestored() {
        if (isNetworkAvailable()) {
            if (waitingForNetwork) {
                waitingForNetwork = false;
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
            loadNextBatch();
        } else {
            showNoInternetSnackbar();
        }
    }

    public final void renderNextQuestions() {
        if (questions.isEmpty()) {
            runOnUiThread(new CurrentAffairsUiTask(this, 2));
            return;
        }
        int end = Math.min(questions.size(), questionIndex + 13);
        for (int i = questionIndex; i < end; i++) {
            try {
                JSONObject record = questions.get(i);
                addQuestionCard(questionNumber + ") " + record.getString("Question"), record.getString("Answer"));
                questionNumber++;
                if (questionNumber % 12 == 1) {
                    addAdCard();
                }
            } catch (JSONException ignored) {
            }
        }
        questionIndex = end;
        hideLoading();
    }

    public final void hideLoading() {
        runOnUiThread(new CurrentAffairsUiTask(this, 3));
    }

    public final void addQuestionCard(String questionText, String answerText) {
        CardView card = newCard();
        LinearLayout inner = (LinearLayout) card.getChildAt(0);
        TextView question = new TextView(this);
        question.setText(questionText);
        question.setTextSize(17);
        question.setTextColor(Color.parseColor("#ff070049"));
        question.setTypeface(Typeface.DEFAULT_BOLD);
        TextView answer = new TextView(this);
        answer.setText(answerText);
        answer.setTextSize(15);
        answer.setTextColor(Color.parseColor("#ffff0000"));
        inner.addView(question);
        inner.addView(answer);
        questionContainer.addView(card);
    }

    public final void addAdCard() {
        CardView card = newCard();
        LinearLayout inner = (LinearLayout) card.getChildAt(0);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        inner.addView(label);
        inner.addView(frame);
        questionContainer.addView(card);
        loadNativeAd(frame);
    }

    private CardView newCard() {
        CardView card = new CardView(this);
        card.setRadius(4);
        card.setCardElevation(4);
        card.setUseCompatPadding(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4);
        background.setStroke(4, Color.parseColor("#000098"));
        card.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 16, 4, 16);
        card.setLayoutParams(params);
        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(4, 4, 4, 4);
        card.addView(inner);
        return card;
    }

    public final void loadNativeAd(FrameLayout container) {
        // Until the ad SDK is up, it is started and the load is tried again 2 seconds later.
        if (!MainActivity.isActive) {
            initLevelPlay();
            new Handler().postDelayed(() -> loadNativeAd(container), 2000);
            return;
        }
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName("Current_Affairs_Native")
                .withListener(new NativeAdListener2(this, container))
                .build();
        nativeAds.add(nativeAd);
        nativeAd.loadAd();
    }

    public final void showNoInternetSnackbar() {
        if (snackbar != null && snackbar.isShown()) return;
        waitingForNetwork = true;
        snackbar = Snackbar.make(questionContainer, "Please connect to internet to view more questions", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        snackbar.setAction("Retry", new CurrentAffairsClickListener(this, 0));
        snackbar.show();
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    public final void initLevelPlay() {
        if (MainActivity.isActive || !isNetworkAvailable()) return;
        LevelPlayInitRequest request = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
                .withLegacyAdFormats(Arrays.asList(LevelPlay.AdFormat.NATIVE_AD))
                .build();
        LevelPlay.init(this, request, new CurrentAffairsCallback2(this));
    }

    public final void loadInterstitial() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new CurrentAffairsCallback(this));
        interstitialAd.loadAd();
    }

    /** The first interstitial is shown 4 seconds after scheduling, unless one was requested. */
    public static void scheduleInterstitial(CurrentAffairsActivity activity) {
        if (activity.interstitialRequested) return;
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }
        activity.interstitialHandler = new Handler();
        activity.interstitialTask = new InterstitialRefreshTask(activity, 0);
        activity.interstitialHandler.postDelayed(activity.interstitialTask, 4000);
    }

    /** After the first interstitial, one is shown every 90 seconds. */
    public final void scheduleRefresh() {
        if (refreshHandler != null) return;
        refreshHandler = new Handler();
        refreshTask = new InterstitialRefreshTask(this, 1);
        refreshHandler.postDelayed(refreshTask, 90000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        if (waitingForNetwork) {
            onNetworkRestored();
        }
        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
    }

    @Override
    public final void onBackPressed() {
        for (LevelPlayNativeAd nativeAd : nativeAds) {
            if (nativeAd != null) nativeAd.destroyAd();
        }
        nativeAds.clear();
        interstitialAd = null;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        isActive = false;
        for (LevelPlayNativeAd nativeAd : nativeAds) {
            if (nativeAd != null) nativeAd.destroyAd();
        }
        nativeAds.clear();
        interstitialAd = null;
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        if (interstitialHandler != null) interstitialHandler.removeCallbacks(interstitialTask);
        if (refreshHandler != null) refreshHandler.removeCallbacks(refreshTask);
        super.onDestroy();
    }
}
