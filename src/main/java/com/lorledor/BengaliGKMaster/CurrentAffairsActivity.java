/*
 * Picks the Airtable table and title from the month extra, stores and reads back the credentials
 * through setUpList, and fetches the first page behind a dialog the user cannot cancel.
 * loadNextBatch posts a one-second delayed step while cached records remain, asks for the next
 * page with pageToken once the cache runs out, and stops when no offset remains. loadingInProgress
 * keeps these steps from running over each other. When offline, a snackbar sets waitingForNetwork,
 * and onResume retries through onNetworkRestored.
 */
package com.lorledor.BengaliGKMaster;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.callbacks.ActivityScrollListener;
import app.callbacks.CurrentAffairsCallback;
import app.callbacks.CurrentAffairsPageCallback;
import app.callbacks.CurrentAffairsClickListener;
import app.callbacks.CurrentAffairsUiTask;
import app.callbacks.InterstitialRefreshTask;
import app.callbacks.CurrentAffairsNativeAdListener;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import data.AirtableResultHolder;

/**
 * Current affairs for the month extra ("Current", "Today" or a month of the monthly list), fetched
 * from Airtable page by page as the user scrolls.
 */
public class CurrentAffairsActivity extends QuestionListActivity {

    public ProgressBar progressBar1, progressBar2;
    /**
     * Set before each fetch or delayed step; loadNextBatch returns at once while it is true.
     */
    public boolean loadingInProgress = false;
    /** Airtable's offset for the next page; null once the last page is in. */
    public String pageToken = null;
    /**
     * Raised together with the offline snackbar and checked by onResume.
     */
    public boolean waitingForNetwork = false;
    /**
     * All three stay null if setUpList could not store or read them back.
     */
    public String airtableToken, airtableBaseId, airtableTable;
    public int bannerSlot = 0;
    public int retryCount = 0;
    public boolean interstitialRequested = false;
    public boolean isFirstLoad = false;

    public CurrentAffairsActivity() {
        // 5 is the kind given to the shared DispatchReceiver.
        super(5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "Current" and "Today" have tables of their own; a month reads "Current Affairs <month>".
        String month = getIntent().getStringExtra("month");
        String table;
        String title;
        // Calling equals on the constants keeps a null extra from throwing here.
        if ("Current".equals(month)) {
            table = "Current Affairs";
            title = "কারেন্ট অ্যাফেয়ার্স";
        } else if ("Today".equals(month)) {
            table = "Today Current Affairs";
            title = "আজকের কারেন্ট অ্যাফেয়ার্স";
        } else {
            // For example, March reads the table Current Affairs March.
            table = "Current Affairs " + month;
            title = "কারেন্ট অ্যাফেয়ার্স - " + month;
        }
        // Storage is written under this key and read back, and those values, not these literals,
        // reach the fetches.
        String[] settings = setUpList(R.layout.activity_current_affairs, new CurrentAffairsUiTask(this, 0),
                "YOUR_AIRTABLE_TOKEN_1", "YOUR_AIRTABLE_BASE_ID_1", table, "MyDynamicKeyPro7");
        airtableToken = settings[0];
        airtableBaseId = settings[1];
        airtableTable = settings[2];
        titleText.setText(title);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);

        loadingDialog.show();
        loadFirstPage();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ActivityScrollListener(this, 1));
        findViewById(R.id.backpressbtn).setOnClickListener(new CurrentAffairsClickListener(this, 1));
        findViewById(R.id.refreshBtn).setOnClickListener(new CurrentAffairsClickListener(this, 2));
    }

    public final void loadFirstPage() {
        // With no network the blocking dialog is dismissed at once, since no fetch was started,
        // and the snackbar is shown.
        if (!isNetworkAvailable()) {
            hideLoading();
            loadingDialog.dismiss();
            showNoInternetSnackbar();
            return;
        }
        loadingInProgress = true;
        progressBar1.setVisibility(View.VISIBLE);
        // A null offset asks for the first page. CurrentAffairsCallback gets it, while later pages
        // go to CurrentAffairsPageCallback.
        new AirtableResultHolder(this, new CurrentAffairsCallback(this))
                .fetch(100, airtableToken, airtableBaseId, airtableTable, null);
    }

    /** The next 13 questions come from the cache first, then from the next page. */
    public final void loadNextBatch() {
        if (loadingInProgress) return;
        if (!isNetworkAvailable()) {
            showNoInternetSnackbar();
            return;
        }
        // No page has come in yet (opened offline, or the first fetch failed).
        if (questions.isEmpty() && pageToken == null) {
            loadFirstPage();
            return;
        }
        runOnUiThread(new CurrentAffairsUiTask(this, 4));
        loadingInProgress = true;
        // Example: if 26 of 100 cached records are shown, the delayed cache step runs a second
        // later. Once all 100 are shown, pageToken fetches the next page.
        if (questionIndex < questions.size()) {
            new Handler().postDelayed(new CurrentAffairsUiTask(this, 1), 1000);
        } else if (pageToken != null) {
            new AirtableResultHolder(this, new CurrentAffairsPageCallback(this))
                    .fetch(100, airtableToken, airtableBaseId, airtableTable, pageToken);
        } else {
            // With the cache used up and no offset, nothing is left to load, so the indicator
            // hides and the flag clears.
            hideLoading();
            loadingInProgress = false;
        }
    }

    public final void onNetworkRestored() {
        if (isNetworkAvailable()) {
            // The snackbar is dismissed only when it was raised for this wait; while online,
            // loading resumes either way.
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
        // An empty cache runs action 2 on the UI thread instead of hiding the loading state.
        if (!addNextCards()) {
            runOnUiThread(new CurrentAffairsUiTask(this, 2));
            return;
        }
        hideLoading();
    }

    public final void hideLoading() {
        runOnUiThread(new CurrentAffairsUiTask(this, 3));
    }

    @Override
    public final void loadNativeAd(FrameLayout container) {
        // A deferred load calls this method again 2 seconds later, so it keeps deferring until
        // waitForAds lets it through.
        if (waitForAds(container, new CurrentAffairsPageCallback(this))) return;
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName("Current_Affairs_Native")
                .withListener(new CurrentAffairsNativeAdListener(this, container))
                .build();
        nativeAds.add(nativeAd);
        nativeAd.loadAd();
    }

    public final void showNoInternetSnackbar() {
        if (snackbar != null && snackbar.isShown()) return;
        waitingForNetwork = true;
        showOfflineSnackbar(new CurrentAffairsClickListener(this, 0));
    }

    public final void initLevelPlay() {
        initAds(new CurrentAffairsPageCallback(this));
    }

    public final void loadInterstitial() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new CurrentAffairsCallback(this));
        interstitialAd.loadAd();
    }

    public static void scheduleInterstitial(CurrentAffairsActivity activity) {
        // An earlier request blocks this. The interstitial is built only if none exists, before
        // the first timer starts.
        if (activity.interstitialRequested) return;
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }
        activity.scheduleFirstInterstitial(new InterstitialRefreshTask(activity, 0));
    }

    public final void scheduleRefresh() {
        scheduleRepeat(new InterstitialRefreshTask(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (waitingForNetwork) {
            onNetworkRestored();
        }
    }
}
