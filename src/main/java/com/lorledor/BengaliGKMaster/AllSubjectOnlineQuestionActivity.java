/*
 * Maps the AllSubjectOnlineBtn extra to a table and a Bengali title, runs them through setUpList,
 * and starts the first fetch behind a blocking dialog. While cached records remain, loadMore posts
 * a step one second later. Once the cache is used up it fetches the next page with nextToken, and
 * it stops when no offset is left. isLoading keeps these steps from overlapping. Going offline
 * shows a snackbar and sets pendingReconnect, which onResume checks before picking loading up
 * again through resumeAfterReconnect.
 */
package com.lorledor.BengaliGKMaster;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.callbacks.ActivityActionTask;
import app.callbacks.ActivityScrollListener;
import app.callbacks.AllSubjectAdTask;
import app.callbacks.AllSubjectClickListener;
import app.callbacks.AllSubjectDataListener;
import app.callbacks.AllSubjectInitListener;
import app.callbacks.NativeAdListener;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import data.AirtableResultHolder;

/**
 * Online questions and answers of one subject or set, named by the AllSubjectOnlineBtn extra,
 * fetched from Airtable page by page as the user scrolls.
 */
public class AllSubjectOnlineQuestionActivity extends QuestionListActivity {

    public ProgressBar topProgressBar, bottomProgressBar;
    /**
     * Set before each fetch or delayed step. While it is true loadMore returns at once, so
     * overlapping calls start nothing new.
     */
    public boolean isLoading = false;
    /** Airtable's offset for the next page; null once the last page is in. */
    public String nextToken = null;
    /**
     * Set each time the offline snackbar appears; onResume then goes through resumeAfterReconnect.
     */
    public boolean pendingReconnect = false;
    /**
     * Read back from setUpList, so all three are null if storing or reading the credentials
     * failed.
     */
    public String apiKeyToken, baseId, tableName;
    public int interstitialRetryCount = 0;
    public int adRetryCount = 0;
    public int nativeAdRetryCount = 0;
    public boolean interstitialPending = false;
    public boolean refreshScheduled = false;

    public AllSubjectOnlineQuestionActivity() {
        // 4 is the kind this screen gives the shared DispatchReceiver.
        super(4);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subject = getIntent().getStringExtra("AllSubjectOnlineBtn");
        String table;
        String title;
        // Switching on a null String throws, so a missing extra is turned into the empty string
        // and lands in default.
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
            // Any unknown or missing subject reads the current affairs table and shows no title.
            default: table = "Current Affairs1"; title = ""; break;
        }
        // The fetches use the values that storage gives back under this key, not these literals.
        String[] settings = setUpList(R.layout.activity_all_subject_online_question, new ActivityActionTask(this, 0),
                "YOUR_AIRTABLE_ACCESS_TOKEN", "YOUR_AIRTABLE_BASE_ID_3", table, "MyDynamicKeyPro6");
        apiKeyToken = settings[0];
        baseId = settings[1];
        tableName = settings[2];
        titleText.setText(title);
        topProgressBar = findViewById(R.id.progressBar1);
        bottomProgressBar = findViewById(R.id.progressBar2);

        loadingDialog.show();
        loadFirstPage();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ActivityScrollListener(this, 0));
        findViewById(R.id.backpressbtn).setOnClickListener(new AllSubjectClickListener(this, 1));
        findViewById(R.id.refreshBtn).setOnClickListener(new AllSubjectClickListener(this, 2));
    }

    public final void loadFirstPage() {
        // When offline at start, the non-cancelable dialog is dismissed so it does not block the
        // screen, and the snackbar takes over.
        if (!isNetworkAvailable()) {
            hideLoading();
            loadingDialog.dismiss();
            showNoInternetSnackbar();
            return;
        }
        isLoading = true;
        topProgressBar.setVisibility(View.VISIBLE);
        // A null offset asks for the first page. Its result goes to AllSubjectDataListener, while
        // later pages go to AllSubjectInitListener.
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
        // No page has come in yet (opened offline, or the first fetch failed).
        if (questions.isEmpty() && nextToken == null) {
            loadFirstPage();
            return;
        }
        runOnUiThread(new ActivityActionTask(this, 3));
        isLoading = true;
        // Example: with 100 records cached and 91 shown, the delayed cache step runs a second
        // later. With all 100 shown, the next page is fetched instead.
        if (questionIndex < questions.size()) {
            new Handler().postDelayed(new ActivityActionTask(this, 1), 1000);
        } else if (nextToken != null) {
            new AirtableResultHolder(this, new AllSubjectInitListener(this))
                    .fetch(100, apiKeyToken, baseId, tableName, nextToken);
        } else {
            // With no cache and no offset left the list is complete, and clearing isLoading lets
            // later calls end here quickly.
            hideLoading();
            isLoading = false;
        }
    }

    public final void resumeAfterReconnect() {
        if (isNetworkAvailable()) {
            // The snackbar is dismissed only when a reconnect was pending; while online, loading
            // resumes either way.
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
        // addNextCards is false only for an empty cache, and in that case action 4 runs in place
        // of hiding the loading state.
        if (!addNextCards()) {
            runOnUiThread(new ActivityActionTask(this, 4));
            return;
        }
        hideLoading();
    }

    public final void hideLoading() {
        runOnUiThread(new ActivityActionTask(this, 2));
    }

    @Override
    public final void loadNativeAd(FrameLayout container) {
        // A deferred load calls this method again 2 seconds later, so it keeps deferring until
        // waitForAds lets the build go ahead.
        if (waitForAds(container, new AllSubjectInitListener(this))) return;
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName("All_Subject_Native")
                .withListener(new NativeAdListener(this, container))
                .build();
        nativeAds.add(nativeAd);
        nativeAd.loadAd();
    }

    public final void showNoInternetSnackbar() {
        // An already showing snackbar is left alone, so repeated offline calls never stack them.
        if (snackbar != null && snackbar.isShown()) return;
        pendingReconnect = true;
        showOfflineSnackbar(new AllSubjectClickListener(this, 0));
    }

    public final void initLevelPlay() {
        initAds(new AllSubjectInitListener(this));
    }

    public final void loadInterstitialAd() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new AllSubjectDataListener(this));
        interstitialAd.loadAd();
    }

    public static void scheduleInterstitial(AllSubjectOnlineQuestionActivity activity) {
        // A pending interstitial stops this. Otherwise one is created only if none exists, and
        // then the base class timer takes over.
        if (activity.interstitialPending) return;
        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }
        activity.scheduleFirstInterstitial(new AllSubjectAdTask(activity, 0));
    }

    public final void scheduleRefresh() {
        scheduleRepeat(new AllSubjectAdTask(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingReconnect) {
            resumeAfterReconnect();
        }
    }
}
