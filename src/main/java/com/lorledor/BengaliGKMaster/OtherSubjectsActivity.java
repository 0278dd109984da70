/*
 * Shows one subject screen: a main container of buttons and two hidden sections, general questions
 * and sports, each holding a WebView. The title and subjectName come from the ButtonName intent
 * extra, and the sports WebView is filled from an asset read by AssetLoader. Back presses close an
 * open section before the activity finishes. Besides the delayed banner, the screen schedules
 * interstitial work through OtherSubjectsAdRunnable tasks: mode 0 after 4 s from
 * scheduleInterstitial, and mode 1 after 80 s from scheduleReload, which onResume starts. Flags
 * such as isVisible, interstitialRequested and reloadScheduled record the state of this work, and
 * onDestroy cancels the pending tasks and resets the flags.
 */
package com.lorledor.BengaliGKMaster;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.WebViewSetup;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.OtherSubjectsAdListener;
import app.callbacks.OtherSubjectsAdRunnable;
import app.callbacks.OtherSubjectsClickListener;


import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;
import support.InterstitialAdListener;

import assets.AssetLoader;

public class OtherSubjectsActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    /**
     * Root container of subject buttons, shown again whenever a section is closed.
     */
    public LinearLayout mainScrollContainer;
    public WebView generalQaWebView, sportsWebView;
    public LinearLayout generalQaContainer, sportsContainer;

    public Button backButton;
    public boolean bannerLoaded = false;

    public LinearLayout bannerAdContainer;

    // LevelPlay banner
    public LevelPlayBannerAdView bannerAdView;

    /**
     * Same guards and single-view reuse as the other screens. The banner listener here is
     * OtherSubjectsAdListener, which gets this activity.
     */
    public static void loadBanner(OtherSubjectsActivity activity) {
        if (!activity.isNetworkAvailable()) return;
        if (!MainActivity.isActive) return;
        if (activity.bannerLoaded) return;

        if (!activity.isNetworkAvailable()) return;



        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);

        if (activity.bannerAdView == null) {

            activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");

            // At density 3.0 the 50 dp height becomes 150 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density));

            activity.bannerAdView.setLayoutParams(lp);

            activity.bannerAdView.setBannerListener(new OtherSubjectsAdListener(activity));

            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(activity.bannerAdView);

            activity.bannerAdView.loadAd();

        } else {
            activity.bannerAdView.loadAd();
        }
    }

    /**
     * A fresh object is created on each loadInterstitial call; onDestroy only clears the
     * reference.
     */
    public LevelPlayInterstitialAd interstitialAd;

    public Handler interstitialHandler;

    public OtherSubjectsAdRunnable interstitialTask;

    /**
     * True between onResume and onPause, and set false again in onDestroy.
     */
    public boolean isVisible = true;
    /**
     * When true, scheduleInterstitial returns at once; onDestroy resets it to false.
     */
    public boolean interstitialRequested = false;

    public boolean receiverRegistered = false;

    /**
     * Guards against posting a second reload task; it is cleared in onDestroy only when a reload
     * handler and task exist.
     */
    public boolean reloadScheduled = false;
    public boolean interstitialShown = false;
    public Handler reloadHandler;
    public OtherSubjectsAdRunnable reloadTask;

    public final Handler handler = new Handler();
    public int interstitialRetryCount = 0;

    public final DispatchReceiver connectivityReceiver =
            new DispatchReceiver(15, this);

    /**
     * True only for an active network that reports Wi-Fi or cellular transport; null results at
     * any step give false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        Network n = cm.getActiveNetwork();
        if (n == null) return false;

        NetworkCapabilities c = cm.getNetworkCapabilities(n);
        return c != null && (
                c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        );
    }

    @Override
    public final void onBackPressed() {
        closeSection();
    }

    /**
     * Sports is checked first, so if both sections were visible, only sports would close on this
     * press. With neither section open, the superclass handles back and the activity closes.
     */
    public final void closeSection() {
        if (sportsContainer.getVisibility() == View.VISIBLE) {
            sportsContainer.setVisibility(View.GONE);
            mainScrollContainer.setVisibility(View.VISIBLE);

        } else if (generalQaContainer.getVisibility() == View.VISIBLE) {
            generalQaContainer.setVisibility(View.GONE);
            mainScrollContainer.setVisibility(View.VISIBLE);

        } else {
            // main screen এ থাকলে Activity close হবে
            super.onBackPressed();
        }
    }

    public Button generalQaButton, modelSetButton;

    /**
     * Stays null when the ButtonName extra is missing or matches no case below.
     */
    public String subjectName;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_subjects);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Load the banner three minutes after start
        handler.postDelayed(() -> loadBanner(OtherSubjectsActivity.this), 3 * 60 * 1000);


        mainScrollContainer = findViewById(R.id.All_Btn_main_scrollView_container);
        TextView titleTextView = findViewById(R.id.TitelText);
        TextView infoTextView = findViewById(R.id.বিভিন্ন_খেলার_সঙ্গে_সম্পর্কিত_শব্দতালিকা_TextView);
        TextView rulesTextView = findViewById(R.id.বিভিন্ন_খেলায়_খেলোয়াড়দের_সংখ্যা_TextView);


        backButton = findViewById(R.id.backpressbtn);
        generalQaButton = findViewById(R.id.সাধারণ_প্রশ্নোত্তর_Btn);
        modelSetButton = findViewById(R.id.মডেল_প্রশ্ন_সেট_১_Btn);

        generalQaContainer = findViewById(R.id.main_সাধারণ_প্রশ্নোত্তর_scrollView_container);
        sportsContainer = findViewById(R.id.main_খেলাধুলা_scrollView_container);

        generalQaWebView = findViewById(R.id.সাধারণ_প্রশ্নোত্তর_webview);
        sportsWebView = findViewById(R.id.Sports_question_webview);

        // The same listener class serves three buttons, told apart by the mode 0, 1 or 2.
        backButton.setOnClickListener(new OtherSubjectsClickListener(this, 0));
        WebViewSetup.blockLongPress(12, sportsWebView);
        // Together with the line before, this stops long presses from acting on the sports page.
        sportsWebView.setLongClickable(false);
        String sportsHtml = AssetLoader.readAsset(this, "Sports_question.html.enc");
        // When the asset cannot be read, the sports WebView is left empty instead of being loaded
        // with null.
        if (sportsHtml != null) {
            // A null base URL loads the page with about:blank as its origin, so relative links in
            // the HTML do not resolve to assets.
            sportsWebView.loadDataWithBaseURL(
                    null,
                    sportsHtml,
                    "text/html",
                    "UTF-8",
                    null
            );
        }

        String infoText = getString(R.string.bivinno_khelar_sathe_somporkito_sobdotalika);
        // On API 24 and above the text goes through the two-argument Html.fromHtml. Older versions use the
        // single-argument Html.fromHtml.
        infoTextView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(infoText));

        rulesTextView.setText(getString(R.string.bivinno_khelay_kheloyarer_sonkha));


        // A missing extra returns null, which skips the switch.
        String buttonName = getIntent().getStringExtra("ButtonName");

        if (buttonName != null) {

            // The switch uses String.equals, so keys are case-sensitive: "Computer" would match no
            // case, while "computer" does.
            switch (buttonName) {

                case "Indiasfreedomstruggle":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("ভারতের স্বাধীনতা সংগ্রাম");
                    subjectName = "Indiasfreedomstruggle";
                    break;

                case "IndianEeconomic":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("ভারতের অর্থনীতি");
                    subjectName = "IndianEeconomic";
                    break;

                case "IndianPolitics":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("ভারতের রাষ্ট্রনীতি");
                    subjectName = "IndianPolitics";
                    break;

                case "computer":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("কম্পিউটার");
                    subjectName = "computer";
                    break;

                case "Environment_science":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("পরিবেশ বিজ্ঞান");
                    subjectName = "Environment_science";
                    break;

                case "IndianRailWay":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("\u09ad\u09be\u09b0\u09a4\u09c0\u09af\u09bc \u09b0\u09c7\u09b2");
                    subjectName = "IndianRailWay";
                    break;

                case "Sports":
                    mainScrollContainer.setVisibility(View.VISIBLE);
                    titleTextView.setText("খেলাধুলা");
                    subjectName = "Sports";
                    break;
            }
        }


        // Click listeners
        generalQaButton.setOnClickListener(new OtherSubjectsClickListener(this, 1));
        modelSetButton.setOnClickListener(new OtherSubjectsClickListener(this, 2));

    }

    /**
     * Replaces any earlier interstitial object, attaches the listener and starts an asynchronous
     * load.
     */
    public final void loadInterstitial() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setListener(new InterstitialAdListener(19, this));

        interstitialAd.loadAd();
    }

    /**
     * Loads an ad only when none exists, then posts the mode 0 task to run after 4000 ms. Each
     * call creates a new handler and task, and onDestroy removes only the task held in
     * interstitialTask.
     */
    public static void scheduleInterstitial(OtherSubjectsActivity activity) {
        if (activity.interstitialRequested) return;

        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }

        activity.interstitialHandler = new Handler();
        activity.interstitialTask = new OtherSubjectsAdRunnable(activity, 0);
        activity.interstitialHandler.postDelayed(activity.interstitialTask, 4000);
    }

    /**
     * Sets the flag before posting, so only one mode 1 task is pending at a time; it runs 80000
     * ms, or 80 s, later.
     */
    public final void scheduleReload() {
        if (reloadScheduled) return;
        reloadScheduled = true;

        reloadHandler = new Handler();
        reloadTask = new OtherSubjectsAdRunnable(this, 1);
        reloadHandler.postDelayed(reloadTask, 80000);
    }

    @Override
    public final void onDestroy() {

        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Only the reference is dropped here; nothing is called on the interstitial itself.
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        // Cancels the 4 s interstitial task if it has not fired yet.
        if (interstitialHandler != null && interstitialTask != null) {
            interstitialHandler.removeCallbacks(interstitialTask);
        }
        interstitialRequested = false;

        // The reload flag resets only when a task was actually created, which happens after the
        // first onResume.
        if (reloadHandler != null && reloadTask != null) {
            reloadHandler.removeCallbacks(reloadTask);
            reloadScheduled = false;
        }

        isVisible = false;
        super.onDestroy();
    }

    @Override
    public final void onResume() {

        // Set before any other resume work, so code that runs from here on sees the screen as
        // visible.
        isVisible = true;

        if (bannerAdView != null) {
            bannerAdView.resumeAutoRefresh();
        }

        if (!receiverRegistered) {
            IntentFilter filter =
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        // scheduleReload repeats this check, so calling it unconditionally would also post at most
        // one task.
        if (!reloadScheduled) {
            scheduleReload();
        }

        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public final void onPause() {
        isVisible = false;

        if (bannerAdView != null) {
            bannerAdView.pauseAutoRefresh();
        }

        // Clears the flag so that onResume registers the receiver again.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        IronSource.onPause(this);
        super.onPause();
    }
}
