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

import app.callbacks.ActivityActionTask;
import app.callbacks.ActivityScrollListener;
import app.callbacks.AllSubjectAdTask;
import app.callbacks.AllSubjectClickListener;
import app.callbacks.AllSubjectDataListener;
import app.callbacks.AllSubjectInitListener;
import app.callbacks.NativeAdListener;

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
 * Online questions and answers of one subject or set, named by the AllSubjectOnlineBtn extra,
 * fetched from Airtable page by page and shown as numbered cards, 13 at a time as the user
 * scrolls, with a native ad after every 12 questions.
 */
public class AllSubjectOnlineQuestionActivity extends AppCompatActivity {
    public static final int UNUSED_FLAG_ZERO = 0;

    public Snackbar snackbar;
    public ProgressBar topProgressBar, bottomProgressBar;
    public View progressContainer;
    public ProgressDialog loadingDialog;
    public LinearLayout questionContainer;
    public ScrollView scrollView;
    public TextView titleText;
    public boolean isLoading = false;
    /** Airtable's offset for the next page; null once the last page is in. */
    public String nextToken = null;
    public final ArrayList<JSONObject> questions = new ArrayList<>();
    public int questionIndex = 0;
    public int questionNumber = 1;
    public boolean pendingReconnect = false;
    public boolean isActive = true;
    public String apiKeyToken, baseId, tableName;

    public LevelPlayInterstitialAd interstitialAd;
    public int unusedCountQ = 0;
    public int adRetryCount = 0;
    public int nativeAdRetryCount = 0;
    public boolean interstitialPending = false;
    public boolean refreshScheduled = false;
    public Handler interstitialHandler, refreshHandler;
    public AllSubjectAdTask interstitialTask, refreshTask;
    public final ArrayList<LevelPlayNativeAd> nativeAds = new ArrayList<>();
    public boolean receiverRegistered = false;
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(4, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_subject_online_question);
        topProgressBar = findViewById(R.id.progressBar1);
        bottomProgressBar = findViewById(R.id.progressBar2);
        questionContainer = findViewById(R.id.linearLayoutContainer);
        progressContainer = findViewById(R.id.progressbar2_Container);
        scrollView = findViewById(R.id.myScrollView);
        titleText = findViewById(R.id.TitelText);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        new Handler().postDelayed(new ActivityActionTask(this, 0), 180000);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Questions loading");
        loadingDialog.setMessage("Please wait....");
        loadingDialog.setCancelable(false);

        String subject = getIntent().getStringExtra("AllSubjectOnlineBtn");
        String table;
        String title;
        switch (subject != null ? subject : "") {
            case "ScienceSet-1": table = "Science Set 1"; title = "বিজ্ঞান প্রশ্নোত্তর - ১"; break;
            case "ScienceSet-2": table = "Science Set 2"; title = "বিজ্ঞান প্রশ্নোত্তর - ২"; break;
            case "GeographySet-1": table = "Geography Set 1"; title = "ভূগোল প্রশ্নোত্তর - ১"; break;
            case "GeographySet-2": table = "Geography Set 2"; title = "ভূগোল প্রশ্নোত্তর - ২"; break;
            case "HistorySet-1": table = "History Set 1"; title = "ইতিহাস প্রশ্নোত্তর - ১"; break;
            case "HistorySet-2": table = "History Set 2"; title = "ইতিহাস প্রশ্নোত্তর - ২"; break;
            case "Indiasfreedomstruggle": table = "Freedom Struggle"; title = "স্বাধীনতা সংগ্রাম"; break;
            case "IndianEeconomic": table = "Indian Economy"; title = "ভারতের অর্থনীতি"; break;
            case "IndianPolitics": table = "Indian Politics"; title = "ভারতের রাষ্ট্রনীতি"; break;
            case "computer": table = "Computer"; title = "কম্পিউটার"; break;
            case "Environment_science": table = "Environment Science"; title = "পরিবেশ বিজ্ঞান"; break;
            case "IndianRailWay": table = "Indian Railway"; title = "ভারতীয় রেল"; break;
            case "Sports": table = "Sports"; title = "খেলাধুলা"; break;
            default: table = "Current Affairs1"; title = ""; break;
        }
        titleText.setText(title);
        DataStorage storage = new DataStorage(getApplicationContext());
        try {
            storage.store("YOUR_AIRTABLE_ACCESS_TOKEN", "YOUR_AIRTABLE_BASE_ID_3", table, "MyDynamicKeyPro6");
            String[] data = storage.read("MyDynamicKeyPro6");
            if (data != null && data.length > 2) {
                apiKeyToken = data[0];
                baseId = data[1];
                tableName = data[2];
            }
        } catch (Exception ignored) {
        }

        loadingDialog.show();
        topProgressBar.setVisibility(View.VISIBLE);
        loadFirstPage();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ActivityScrollListener(this, 0));
        findViewById(R.id.backpressbtn).setOnClickListener(new AllSubjectClickListener(this, 1));
        findViewById(R.id.refreshBtn).setOnClickListener(new AllSubjectClickListener(this, 2));
    }

    public final void loadFirstPage() {
        if (!isNetworkAvailable()) {
            hideLoading();
            loadingDialog.dismiss();
            showNoInternetSnackbar();
            return;
        }
        isLoading = true;
        topProgressBar.setVisibility(View.VISIBLE);
        new AirtableResultHolder(this, new AllSubjectDataListener(this))
                .fetch(100, apiKeyToken, baseId, tableName, null);
    }

    /** The next 13 questions come from the cache first, then from the next page. */
    public final void loadMore() {
        if (isLoading) return;
        if (!isNetworkAvailable()) {
            showNoInternetSnackbar();
            return;
        }
        runOnUiThread(new ActivityActionTask(this, 3));
        isLoading = true;
        if (questionIndex < questions.size()) {
            new Handler().postDelayed(new ActivityActionTask(this, 1), 1000);
        } else if (nextToken != null) {
            new AirtableResultHolder(this, new AllSubjectInitListener(this))
                    .fetch(100, apiKeyToken, baseId, tableName, nextToken);
        } else {
            hideLoading();
            isLoading = false;
        }
    }

    public final void resumeAfterReconnect() {
        if (isNetworkAvailable()) {
            if (pendingReconnect) {
                pendingReconnect = false;
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
            loadMore();
        } else {
            showNoInternetSnackbar();
        }
    }

    public final void renderNextBatch() {
        if (questions.isEmpty()) {
            runOnUiThread(new ActivityActionTask(this, 4));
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
        runOnUiThread(new ActivityActionTask(this, 2));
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
                .withPlacementName("All_Subject_Native")
                .withListener(new NativeAdListener(this, container))
                .build();
        nativeAds.add(nativeAd);
        nativeAd.loadAd();
    }

    public final void showNoInternetSnackbar() {
        if (snackbar != null && snackbar.isShown()) return;
        pendingReconnect = true;
        snackbar = Snackbar.make(questionContainer, "Please connect to internet to view more questions", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        snackbar.setAction("Retry", new AllSubjectClickListener(this, 0));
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
        LevelPlay.init(this, request, new AllSubjectInitListener(this));
    }

    public final void loadInterstitialAd() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new AllSubjectDataListener(this));
        interstitialAd.loadAd();
    }

    /** The first interstitial is shown 4 seconds after scheduling, unless one is pending. */
    public static void scheduleInterstitial(AllSubjectOnlineQuestionActivity activity) {
        if (activity.interstitialPending) return;
        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }
        activity.interstitialHandler = new Handler();
        activity.interstitialTask = new AllSubjectAdTask(activity, 0);
        activity.interstitialHandler.postDelayed(activity.interstitialTask, 4000);
    }

    /** After the first interstitial, one is shown every 90 seconds. */
    public final void scheduleRefresh() {
        if (refreshHandler != null) return;
        refreshHandler = new Handler();
        refreshTask = new AllSubjectAdTask(this, 1);
        refreshHandler.postDelayed(refreshTask, 90000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        if (pendingReconnect) {
            resumeAfterReconnect();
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
