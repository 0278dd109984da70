/*
 * Runs the geography study screen. onCreate fills three section containers: two web views loaded
 * from asset files and one text view rendered from an HTML string resource. It also wires the
 * menu, model question and back buttons to GeographyClickListener, each with its own index, and
 * the back key closes whichever section is open before leaving. Ads are driven by a connectivity
 * receiver that onResume registers and onPause unregisters; each broadcast may call loadBanner,
 * loadInterstitial or scheduleInterstitial, and scheduleReload. These post InterstitialAdRunnable
 * instances in mode 0 (after 4 s) or mode 1 (after 80 s), and onDestroy releases the banner,
 * cancels pending callbacks and resets the scheduling flags.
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


import app.callbacks.GeographyClickListener;
import app.callbacks.GeographyAdListener;
import app.callbacks.InterstitialAdRunnable;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import app.versions.ActivityAdInitListener;

import assets.AssetLoader;

public class GeographyActivity extends AppCompatActivity {
    public LinearLayout bannerContainer;
    public LevelPlayBannerAdView bannerAdView;
    /**
     * Index handed to GeographyClickListener for the back button; the section and model question
     * buttons use 1 to 5, so the listener class can tell all six apart.
     */
    public final static int DEFAULT_INDEX = 0;
    public WebView solarSystemWebView;
    public WebView generalQuestionWebView;

    public LevelPlayInterstitialAd interstitialAd;
    public Handler mInterstitialHandler;
    public InterstitialAdRunnable mInterstitialRunnable;

    /**
     * Created while the activity is constructed, so its callbacks run on the UI thread; being
     * final, it is the same instance whose queue onDestroy clears.
     */
    public final Handler handler = new Handler();

    public Handler reloadHandler;
    public InterstitialAdRunnable reloadRunnable;
    public boolean interstitialDisabled = false;
    public boolean reloadScheduled = false;
    public boolean pendingFlag = false;
    public boolean resumed = true;

    /**
     * Together with bannerAdView being null, decides whether a connectivity broadcast calls
     * loadBanner; loadBanner also returns at once when it is true.
     */
    public boolean bannerRequested = false;
    /**
     * Mirrors whether connectivityReceiver is registered, so onResume never registers it twice and
     * onPause or onDestroy never unregister it twice, which would throw IllegalArgumentException.
     */
    public boolean receiverRegistered = false;
    //----
    public int counter = 0;


    /**
     * Fires only while registered, between onResume and onPause; each broadcast re-checks the
     * network, then tries the banner, the interstitial and the reload ticker in that order.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks ConnectivityManager afresh instead of reading the intent extras, the same check
            // loadBanner repeats.
            boolean isConnected = isNetworkAvailable();

            // Tell the user when the connection is lost
            if (!isConnected) {
                Toast.makeText(GeographyActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
            }

            // Only load banner once

            if (!bannerRequested && bannerAdView == null) {
                // Runs only until loadBanner has built a view; after that, refreshing is left to
                // resumeAutoRefresh and pauseAutoRefresh.
                loadBanner();
            }

            // Load or schedule interstitial
            if (!interstitialDisabled) {
                // With an ad object already present a show is queued 4 s out; otherwise this
                // broadcast only starts a load and queues nothing.
                if (interstitialAd != null) {
                    scheduleInterstitial();
                } else {
                    loadInterstitial();
                }
            }

            // Start reload ticker once
            if (!reloadScheduled) {
                scheduleReload();
            }
        }
    };




    /**
     * Builds and attaches the banner on the first call and only reloads it afterwards; it gives up
     * when there is no Wi-Fi or cellular network, when MainActivity.isActive is false or when
     * bannerRequested is set.
     */
    public void loadBanner() {
        if (!isNetworkAvailable()) return;

        // Do ads only if activity is active AND banner hasn't been requested already
        if (!MainActivity.isActive || bannerRequested) return;

        if (!isNetworkAvailable()) return;

        bannerContainer = findViewById(R.id.bannerAdContainer);

        if (bannerAdView == null) {
            bannerAdView = new LevelPlayBannerAdView(GeographyActivity.this, "YOUR_BANNER_AD_UNIT_ID");
            // Converts 50 dp to pixels and truncates: at density 2.75 that is 137.5, stored as 137
            // px.
            int heightInPixels = (int) (50 * getResources().getDisplayMetrics().density);
            bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));
            bannerAdView.setBannerListener(new GeographyAdListener(this));

            // Clearing first leaves the banner as the container's only child.
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        } else {
            bannerAdView.loadAd();
        }
    }

    /**
     * Each call makes a new Handler and a mode-0 runnable and replaces both fields, so onDestroy
     * can cancel only the runnable queued by the last call.
     */
    public void scheduleInterstitial() {
        if (interstitialDisabled) return;

        // Ensure ad is loaded
        if (interstitialAd == null) {
            loadInterstitial();
        }

        mInterstitialHandler = new Handler();
        mInterstitialRunnable = new InterstitialAdRunnable(this, 0);
        mInterstitialHandler.postDelayed(mInterstitialRunnable, 4000);
    }



    /**
     * setContentView must come before every findViewById below, and the container fields must be
     * set here before hideActiveSection can work.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geography);

        // Stay awake
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prevent screenshot/recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Delay of 3 minutes before showing popup
        // Posted on the field handler, so onDestroy removes the popup if the screen is left first.
        handler.postDelayed(() -> {
            // Custom popup layout
            ViewGroup rootView = findViewById(android.R.id.content);
            // Inflating against the content view with attachToRoot false gives the popup layout
            // params from that parent without adding it to the screen.
            View popupView = LayoutInflater.from(GeographyActivity.this)
                    .inflate(R.layout.custom_popup, rootView, false);

            Button btnOk = popupView.findViewById(R.id.btnOk);

            AlertDialog dialog = new AlertDialog.Builder(GeographyActivity.this, R.style.TransparentDialog)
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




        // hideActiveSection reads these four fields; an ID missing from the layout would leave one
        // null and make a back press throw.
        allButtonsContainer = findViewById(R.id.All_Btn_main_scrollView_container);
        solarContainer = findViewById(R.id.main_সৌরজগৎ_ও_পৃথিবী_scrollView_container);
        continentsContainer = findViewById(R.id.main_পৃথিবীর_মহাদেশ_ও_মহাসাগর_scrollView_container);
        generalQaContainer = findViewById(R.id.main_সাধারন_প্রশ্নোত্তর_scrollView_container);

        Button btnBack = findViewById(R.id.backpressbtn);
        btnBack.setOnClickListener(new GeographyClickListener(this,DEFAULT_INDEX));


        solarSystemWebView = findViewById(R.id.সৌরজগৎ_ও_পৃথিবী_webview);
        // blockLongPress gets 9 here and 10 for the second web view; setLongClickable(false) then
        // also turns off long clicks on the view itself.
        WebViewSetup.blockLongPress(9, solarSystemWebView);
        solarSystemWebView.setLongClickable(false);
        String htmlDataOne = AssetLoader.readAsset(this, "Solar_system_and_Earth.html.enc");
        if (htmlDataOne != null) {
            // When readAsset gives null the web view is left empty; otherwise a null base URL
            // makes the page load with about:blank as its origin.
            solarSystemWebView.loadDataWithBaseURL(null, htmlDataOne, "text/html", "UTF-8", null);
        }

        TextView textView = findViewById(R.id.পৃথিবীর_মহাদেশ_ও_মহাসাগরTextView);
        String htmlText = getString(R.string.prithibir_mohadesh_o_mohasagar);
        // API 24 and above use the two-argument Html.fromHtml. Older versions use the single-argument
        // Html.fromHtml.
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText));


        generalQuestionWebView = findViewById(R.id.সাধারন_প্রশ্নোত্তর_webview);
        WebViewSetup.blockLongPress(10, generalQuestionWebView);
        generalQuestionWebView.setLongClickable(false);
        String htmlDataTwo = AssetLoader.readAsset(this, "Geography_general_question.html.enc");
        if (htmlDataTwo != null) {
            generalQuestionWebView.loadDataWithBaseURL(null, htmlDataTwo, "text/html", "UTF-8", null);
        }



        Button btnSolar = findViewById(R.id.সৌরজগৎ_ও_পৃথিবী_Btn);
        Button btnContinents = findViewById(R.id.পৃথিবীর_মহাদেশ_ও_মহাসাগর_Btn);
        Button btnGeneralQna = findViewById(R.id.সাধারন_প্রশ্নোত্তর_Btn);
        Button btnModelQB_1 = findViewById(R.id.মডেল_প্রশ্ন_সেট_১_Btn);
        Button btnModelQB_2 = findViewById(R.id.মডেল_প্রশ্ন_সেট_২_Btn);


        // Indices 1 to 5 tell the shared listener class which button was tapped.
        btnSolar.setOnClickListener(new GeographyClickListener(this, 1));
        btnContinents.setOnClickListener(new GeographyClickListener(this, 2));
        btnGeneralQna.setOnClickListener(new GeographyClickListener(this, 3));
        btnModelQB_1.setOnClickListener(new GeographyClickListener(this, 4));
        btnModelQB_2.setOnClickListener(new GeographyClickListener(this, 5));

    }




    /**
     * Each call builds a fresh ad object, dropping any earlier reference, and starts loading it;
     * results go to ActivityAdInitListener built with 22 and this activity.
     */
    public void loadInterstitial() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new ActivityAdInitListener(22, this));
        interstitialAd.loadAd();
    }


    /**
     * Posts a mode-1 runnable after 80000 ms (80 s); because the flag is set first, further calls
     * return at once until it is cleared, which in this class only onDestroy does.
     */
    public void scheduleReload() {
        if (reloadScheduled) return;   // prevent stacking
        reloadScheduled = true;

        reloadHandler = new Handler();
        reloadRunnable = new InterstitialAdRunnable(this, 1);
        reloadHandler.postDelayed(reloadRunnable, 80000);
    }



    /* -------------------- Dynamic Logic for Buttons -------------------- */

    public LinearLayout solarContainer, continentsContainer, generalQaContainer;
    public LinearLayout allButtonsContainer;




    /**
     * Closes only the first visible section in the order solar, continents, general Q&A, then
     * shows the menu. For example, with the solar section open one back press hides it, and a
     * second press finds none visible and leaves the screen.
     */
    public void hideActiveSection() {
        if (solarContainer.getVisibility() == View.VISIBLE) {
            solarContainer.setVisibility(View.GONE);
        } else if (continentsContainer.getVisibility() == View.VISIBLE) {
            continentsContainer.setVisibility(View.GONE);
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
            // Nulling the field after destroy lets a later loadBanner call build a new view.
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Nothing special to destroy for interstitial; just drop reference
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        // Clean local handler
        if (handler != null) {
            // A null token removes every pending callback on this field handler.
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
        // Clearing reloadScheduled only when a runnable is removed keeps the flag and the queue in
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

        // Banner refresh stops while the screen is hidden and resumes in onResume.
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
        // false. It does not test whether the network actually reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        android.net.Network net = cm.getActiveNetwork();
        if (net == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(net);
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }




}
