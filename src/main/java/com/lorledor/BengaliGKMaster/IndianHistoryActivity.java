/*
 * Runs the Indian history study screen. onCreate renders five text sections from HTML string
 * resources and loads one web view from an asset file. It ties seven section buttons and their
 * containers to SectionToggleListener, and the model question and back buttons to
 * HistorySetClickListener. The back key closes whichever of the seven sections is open, or leaves
 * the screen when none is. Ads follow one chain: connectivityReceiver, registered in onResume and
 * unregistered in onPause, calls loadBanner, loadInterstitial or scheduleInterstitial, and
 * scheduleReload, which post IndianHistoryAdTask runnables in mode 0 after 4 s or mode 1 after 80
 * s. onDestroy releases the banner, removes pending callbacks including the three-minute popup,
 * and resets the scheduling flags.
 */
package com.lorledor.BengaliGKMaster;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.WebViewSetup;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;


import app.callbacks.SectionToggleListener;
import app.callbacks.HistorySetClickListener;
import app.callbacks.IndianHistoryAdListener;
import app.callbacks.IndianHistoryAdTask;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.InterstitialAdListener;

import assets.AssetLoader;

public class IndianHistoryActivity extends AppCompatActivity {
    public LinearLayout bannerContainer;
    public final static int DEFAULT_INDEX = 0;
    public LevelPlayBannerAdView bannerAdView;

    public WebView generalQuestionWebView;



    public LinearLayout allButtonsContainer;
    /**
     * The seven section containers hideActiveSection checks; they are stored at the end of
     * onCreate and are the same views given to the section buttons' listeners.
     */
    public LinearLayout rajbongshoContainer, sandhiContainer, warContainer, lordContainer, revoltContainer, capitalContainer, generalQaContainer;


    public LevelPlayInterstitialAd interstitialAd;
    public Handler mInterstitialHandler;
    /**
     * IndianHistoryAdTask serves both the show (mode 0, kept here) and the reload (mode 1, kept in
     * reloadRunnable); separate fields let onDestroy cancel each one.
     */
    public IndianHistoryAdTask mInterstitialRunnable;
    /**
     * Built while the activity is constructed, so its callbacks run on the UI thread; onDestroy
     * empties its whole queue, which removes the popup if it has not fired yet.
     */
    public final Handler handler = new Handler();

    public Handler reloadHandler;
    public IndianHistoryAdTask reloadRunnable;
    public boolean interstitialDisabled = false;
    /**
     * Set by scheduleReload before it posts and cleared by onDestroy; while true, scheduleReload
     * queues nothing.
     */
    public boolean reloadScheduled = false;
    public boolean pendingFlag = false;

    public boolean resumed = true;
    /**
     * With bannerAdView null, decides whether a connectivity broadcast calls loadBanner;
     * loadBanner also returns at once when it is true.
     */
    public boolean bannerRequested = false;
    /**
     * Tracks registration so onResume never registers twice and onPause or onDestroy never
     * unregister a receiver that is not registered, which would throw IllegalArgumentException.
     */
    public boolean receiverRegistered = false;
    public int counter = 0;




    /**
     * setContentView must run before any findViewById below; the container fields for back
     * navigation are stored only near the end, so hideActiveSection depends on onCreate having
     * finished.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indian_history);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prevent screenshot/recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        // Delay of 3 minutes before showing popup
        // Posted on the field handler, so onDestroy removes the popup if the screen is left first.
        handler.postDelayed(() -> {
            // Custom popup layout
            ViewGroup rootView = findViewById(android.R.id.content);
            // Inflating against the content view with attachToRoot false gives the popup layout
            // params from that parent without adding it to the screen; the dialog becomes its
            // parent.
            View popupView = LayoutInflater.from(IndianHistoryActivity.this)
                    .inflate(R.layout.custom_popup, rootView, false);

            Button btnOk = popupView.findViewById(R.id.btnOk);

            AlertDialog dialog = new AlertDialog.Builder(IndianHistoryActivity.this, R.style.TransparentDialog)
                    .setView(popupView)
                    .setCancelable(true) // allow outside touch to dismiss
                    .create();

            // Rounded corners background
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // OK button -> dismiss popup
            btnOk.setOnClickListener(view -> dialog.dismiss());

            // The popup appears once per onCreate; leaving and reopening the screen starts a new
            // 180-second count.
            dialog.show();
        }, 180000); // 180000 ms = 3 minute


        /* -------- 1. বিভিন্ন রাজাদের রাজবংশ ---------### */
        TextView textView1 = findViewById(R.id.bivinno_rajader_rajbongshoTextView);
        // The first five sections show formatted text in plain text views; only the sixth uses a
        // web view.
        String htmlText1 = getString(R.string.bivinno_rajader_rajbongsho);
        // API 24 and above use the two-argument Html.fromHtml. Older versions use Html.fromHtml, and the same pattern
        // repeats for the following sections.
        textView1.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText1, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText1));


        /* --------2. বিভিন্ন সন্ধি ও চুক্তিTextView ---------### */
        TextView textView2 = findViewById(R.id.bivinno_sandhi_o_chuktiTextView);
        String htmlText2 = getString(R.string.bivinno_sandhi_o_chukti);
        textView2.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText2, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText2));


        /* --------3. গুরুত্বপূর্ণ যুদ্ধTextView ---------### */
        TextView textView3 = findViewById(R.id.গুরুত্বপূর্ণ_যুদ্ধTextView);
        String htmlText3 = getString(R.string.guruttopurno_judho);
        textView3.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText3, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText3));

        /* --------4. বিভিন্ন লর্ড ও তাদের কার্যকলাপ ---------### */
        TextView textView4 = findViewById(R.id.বিভিন্ন_লর্ড_ও_তাদের_কার্যকলাপTextView);
        String htmlText4 = getString(R.string.bivinno_loard_o_tader_karjokolap);
        textView4.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText4, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText4));

        /* --------5. গুরুত্বপূর্ণ বিদ্রোহ ও আন্দোলন ---------### */
        TextView textView5 = findViewById(R.id.গুরুত্বপূর্ণ_বিদ্রোহ_ও_আন্দোলনTextView);
        String htmlText5 = getString(R.string.guruttopurno_bidhro_o_andolon);
        textView5.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText5, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText5));


        /* --------6.  সাধারন প্রশ্নোত্তর ---------### */
        generalQuestionWebView = findViewById(R.id.General_question_webview);
        // WebViewSetup.blockLongPress receives 11 here, compared with 9 and 10 in the geography screen.
        WebViewSetup.blockLongPress(11, generalQuestionWebView);
        generalQuestionWebView.setLongClickable(false);
        // When readAsset gives null the web view stays empty; otherwise a null base URL makes the
        // page load with about:blank as its origin.
        String htmlData8 = AssetLoader.readAsset(this, "history_general_question.html.enc");
        if (htmlData8 != null) {
            generalQuestionWebView.loadDataWithBaseURL(null, htmlData8, "text/html", "UTF-8", null);
        }


        /* ════════════ button + container visibility logic ════════════ */

        Button btnRajbongsho       = findViewById(R.id.বিভিন্ন_রাজাদের_রাজবংশ_Btn);                     /* আইডি - 1*/
        // The same ID is looked up again below for rajbongshoContainer, so the toggle listener and
        // hideActiveSection act on one view.
        LinearLayout LinearLayout_1 = findViewById(R.id.main_bivinno_rajader_rajbongsho_scrollView_container);  /* আইডি - 2*/
        // Each toggle listener gets its button's container and an index. Down this list the
        // indices run 4, 5, 6, 0, 1, 2, 3, so an index is not a button's position, and a new
        // section needs an index none of these seven use.
        btnRajbongsho.setOnClickListener(new SectionToggleListener(this, LinearLayout_1, 4));



        Button btnCapital          = findViewById(R.id.বিভিন্ন_রাজাদের_রাজধানী_Btn);                   /*আইডি - 3*/
        LinearLayout LinearLayout_2   = findViewById(R.id.main_বিভিন্ন_রাজাদের_রাজধানী_scrollView_container);    /*আইডি - 4*/
        btnCapital.setOnClickListener(new SectionToggleListener(this, LinearLayout_2, 5));


        Button btnGeneralQna       = findViewById(R.id.সাধারণ_প্রশ্নোত্তর_Btn);                            /*আইডি - 5*/
        LinearLayout LinearLayout_3   = findViewById(R.id.main_সাধারণ_প্রশ্নোত্তর_scrollView_container);       /*আইডি - 6*/
        btnGeneralQna.setOnClickListener(new SectionToggleListener(this, LinearLayout_3, 6));


        Button btnSandhiChukti     = findViewById(R.id.বিভিন্ন_সন্ধি_ও_চুক্তি_Btn);                 /*আইডি - 7*/
        LinearLayout LinearLayout_4   = findViewById(R.id.main_bivinno_sandhi_o_chukti_scrollView_container);  /*আইডি - 8*/
        // Index 0 here, even though this button follows the ones given 4 to 6.
        btnSandhiChukti.setOnClickListener(new SectionToggleListener(this, LinearLayout_4, 0));


        Button btnImportantWar     = findViewById(R.id.গুরুত্বপূর্ণ_যুদ্ধ_Btn);                    /*আইডি - 9*/
        LinearLayout LinearLayout_5   = findViewById(R.id.main_গুরুত্বপূর্ণ_যুদ্ধ_scrollView_container); /*আইডি - 10*/
        btnImportantWar.setOnClickListener(new SectionToggleListener(this, LinearLayout_5, 1 ));


        Button btnLordsActivity    = findViewById(R.id.বিভিন্ন_লর্ড_ও_তাদের_কার্যকলাপBtn);        /*আইডি - 11*/
        LinearLayout LinearLayout_6   = findViewById(R.id.main_বিভিন্ন_লর্ড_ও_তাদের_কার্যকলাপ_scrollView_container);              /*আইডি - 12*/
        btnLordsActivity.setOnClickListener(new SectionToggleListener(this, LinearLayout_6, 2));


        Button btnRevolt           = findViewById(R.id.গুরুত্বপূর্ণ_বিদ্রোহ_ও_আন্দোলন_Btn);  /*আইডি - 13*/
        LinearLayout LinearLayout_7   = findViewById(R.id.main_গুরুত্বপূর্ণ_বিদ্রোহ_ও_আন্দোলন_scrollView_container);          /*আইডি - 14*/
        btnRevolt.setOnClickListener(new SectionToggleListener(this, LinearLayout_7, 3 ));




        /* ---------- OTHERS ---------- ### */
        Button btnModelQB_1        = findViewById(R.id.মডেল_প্রশ্ন_সেট_১_Btn);       /*আইডি - 15*/
        Button btnModelQB_2        = findViewById(R.id.মডেল_প্রশ্ন_সেট_২_Btn);       /*আইডি - 16*/

        // The model question sets use HistorySetClickListener with 0 and 1; the back button below
        // uses the same class with 2.
        btnModelQB_1.setOnClickListener(new HistorySetClickListener(this, 0));
        btnModelQB_2.setOnClickListener(new HistorySetClickListener(this, 1));



        /* store references for back-press logic */

        allButtonsContainer = findViewById(R.id.All_Btn_main_scrollView_container);

        // These lookups return the same views as the LinearLayout_1 to LinearLayout_7 locals
        // above; hideActiveSection needs them held in fields.
        rajbongshoContainer = findViewById(R.id.main_bivinno_rajader_rajbongsho_scrollView_container);
        sandhiContainer = findViewById(R.id.main_bivinno_sandhi_o_chukti_scrollView_container);
        warContainer = findViewById(R.id.main_গুরুত্বপূর্ণ_যুদ্ধ_scrollView_container);
        lordContainer = findViewById(R.id.main_বিভিন্ন_লর্ড_ও_তাদের_কার্যকলাপ_scrollView_container);
        revoltContainer = findViewById(R.id.main_গুরুত্বপূর্ণ_বিদ্রোহ_ও_আন্দোলন_scrollView_container);
        capitalContainer = findViewById(R.id.main_বিভিন্ন_রাজাদের_রাজধানী_scrollView_container);
        generalQaContainer = findViewById(R.id.main_সাধারণ_প্রশ্নোত্তর_scrollView_container);

        /* ---------- OTHERS ---------- */
        Button btnBack             = findViewById(R.id.backpressbtn);
        // The on-screen back button goes through HistorySetClickListener with index 2, not through
        // onBackPressed.
        btnBack.setOnClickListener(new HistorySetClickListener(this, 2));

    }

    /**
     * Builds and attaches the banner on the first call and only reloads it afterwards; it returns
     * early without a Wi-Fi or cellular network, when MainActivity.isActive is false or when
     * bannerRequested is set.
     */
    public void loadBanner() {
        if (!isNetworkAvailable()) return;

        // Do ads only if activity is active AND banner hasn't been requested already
        if (!MainActivity.isActive || bannerRequested) return;

        if (!isNetworkAvailable()) return;

        bannerContainer = findViewById(R.id.bannerAdContainer);

        if (bannerAdView == null) {
            bannerAdView = new LevelPlayBannerAdView(IndianHistoryActivity.this, "YOUR_BANNER_AD_UNIT_ID");
            // 50 dp converted with the screen density and truncated: at density 3.0 it is 150 px,
            // at 2.75 it is 137 px.
            int heightInPixels = (int) (50 * getResources().getDisplayMetrics().density);
            bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));
            bannerAdView.setBannerListener(new IndianHistoryAdListener(this));

            // Clearing first leaves the banner as the container's only child.
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        } else {
            bannerAdView.loadAd();
        }
    }



    /* -------------------- Full-Screen Interstitial Ads -------------------- */

    public void loadInterstitial() {
        // Each call replaces the ad object and starts a new load; results go to
        // InterstitialAdListener built with 16 and this activity.
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new InterstitialAdListener(16, this));
        interstitialAd.loadAd();
    }

    /**
     * Each call makes a new Handler and a mode-0 task and overwrites both fields, so onDestroy can
     * cancel only the task queued by the last call.
     */
    public void scheduleInterstitial() {
        if (interstitialDisabled) return;

        // Ensure ad is loaded
        if (interstitialAd == null) {
            // Starts a load when no ad object exists; the show task is queued either way.
            loadInterstitial();
        }

        mInterstitialHandler = new Handler();
        mInterstitialRunnable = new IndianHistoryAdTask(this, 0);
        mInterstitialHandler.postDelayed(mInterstitialRunnable, 4000);
    }



    /* -------------------- Reload Scheduler -------------------- */

    public void scheduleReload() {
        // Posts a mode-1 task after 80000 ms (80 s); the flag set first makes repeat calls return
        // at once until it is cleared, which in this class only onDestroy does.
        if (reloadScheduled) return;   // prevent stacking
        reloadScheduled = true;

        reloadHandler = new Handler();
        reloadRunnable = new IndianHistoryAdTask(this, 1);
        reloadHandler.postDelayed(reloadRunnable, 80000);
    }



    /* -------------------- Dynamic (Main Menu) Logic for Buttons ----------------### ইতিহাস */



    public void hideActiveSection() {
        // Closes only the first visible section in the order rajbongsho, sandhi, war, lord,
        // revolt, capital, general Q&A, then shows the menu. For example, if the war and capital
        // sections were both visible, one press would hide only the war section and show the menu.
        if (rajbongshoContainer.getVisibility() == View.VISIBLE) {
            rajbongshoContainer.setVisibility(View.GONE);
        } else if (sandhiContainer.getVisibility() == View.VISIBLE) {
            sandhiContainer.setVisibility(View.GONE);
        } else if (warContainer.getVisibility() == View.VISIBLE) {
            warContainer.setVisibility(View.GONE);
        } else if (lordContainer.getVisibility() == View.VISIBLE) {
            lordContainer.setVisibility(View.GONE);
        } else if (revoltContainer.getVisibility() == View.VISIBLE) {
            revoltContainer.setVisibility(View.GONE);
        } else if (capitalContainer.getVisibility() == View.VISIBLE) {
            capitalContainer.setVisibility(View.GONE);
        } else if (generalQaContainer.getVisibility() == View.VISIBLE) {
            generalQaContainer.setVisibility(View.GONE);
        } else {
            // Calls the superclass directly because this class's onBackPressed routes here, so
            // calling it would recurse without end.
            super.onBackPressed();
            return;
        }
        allButtonsContainer.setVisibility(View.VISIBLE);
    }



    @Override
    public void onBackPressed() {
        hideActiveSection();
    }



    /* -------------------- Lifecycle -------------------- */
    @Override
    public void onDestroy() {
        // Destroy banner safely
        if (bannerAdView != null) {
            bannerAdView.destroy();
            // Nulling the field lets a later loadBanner call build a new banner view.
            bannerAdView = null;
        }
        // Nothing special to destroy for interstitial; just drop reference
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        // Clean local handler
        if (handler != null) {
            // A null token removes every pending callback on the field handler.
            handler.removeCallbacksAndMessages(null);
        }

        // Usually already done by onPause; the flag keeps a second unregisterReceiver from
        // running.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        if (mInterstitialHandler != null && mInterstitialRunnable != null)
            mInterstitialHandler.removeCallbacks(mInterstitialRunnable);


        interstitialDisabled = false;
        // Clearing reloadScheduled only when a task is removed keeps the flag and the queue in
        // step.
        if (reloadHandler != null && reloadRunnable != null) {
            reloadHandler.removeCallbacks(reloadRunnable);
            reloadScheduled = false;
        }
        resumed = false;


        super.onDestroy();
    }


    /* -------------------- Lifecycle -------------------- */
    @Override
    public void onResume() {
        // Each return to the foreground resumes banner refresh, re-registers the receiver and
        // makes sure a reload is queued before forwarding the resume to IronSource.
        resumed = true;

        if (bannerAdView != null) bannerAdView.resumeAutoRefresh();


        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        // Keep the reload schedule alive while visible
        if (!reloadScheduled) {
            scheduleReload();
        }

        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;

        // Banner refresh stops while the screen is hidden; onResume starts it again.
        if (bannerAdView != null) bannerAdView.pauseAutoRefresh();

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        IronSource.onPause(this);
        super.onPause();
    }



    /* -------------------- Network & Ads -------------------- */
    public boolean isNetworkAvailable() {
        // True only for an active network with a Wi-Fi or cellular transport. A missing service,
        // no active network, missing capabilities or any other transport such as Ethernet gives
        // false. Reaching the internet is not tested.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        android.net.Network net = cm.getActiveNetwork();
        if (net == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(net);
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }


    /**
     * Though declared last, this field is set when the activity is constructed, so it already
     * exists when onResume first registers it.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks ConnectivityManager afresh instead of reading the intent extras.
            boolean isConnected = isNetworkAvailable();

            // Tell the user when the connection is lost
            if (!isConnected) {
                Toast.makeText(IndianHistoryActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
            }

            // Only load banner once

            if (!bannerRequested && bannerAdView == null) {
                // Runs only until loadBanner has built a view; after that, refreshing is left to
                // resumeAutoRefresh and pauseAutoRefresh.
                loadBanner();
            }

            // Load or schedule interstitial
            if (!interstitialDisabled) {
                if (interstitialAd != null) {
                    // With an ad object already present a show is queued 4 s out; otherwise this
                    // broadcast only starts a load and queues nothing.
                    scheduleInterstitial();
                } else {
                    loadInterstitial();
                }
            }

            // Start reload ticker once
            if (!reloadScheduled) {
                // scheduleReload tests the flag itself too, so this check only skips the call.
                scheduleReload();
            }
        }
    };



}
