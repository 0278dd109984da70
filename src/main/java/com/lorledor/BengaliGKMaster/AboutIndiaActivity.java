/*
 * Builds a screen of general-knowledge sections about India: two web views filled from asset
 * files, four titles rendered from HTML string resources, and seven buttons that each get an
 * AboutTabClickListener with its own integer code. handleBack closes whichever section container
 * is open and brings back the button list before it lets the screen close, and a callback posted
 * in onCreate sends the user to MainActivity after three minutes. The lifecycle methods pause and
 * resume the banner, register the connectivity receiver only while the screen is resumed, and
 * start an 80-second task once. The static helpers load the banner and post an interstitial task;
 * they share state with the instance through its public flags, handlers and ad fields.
 */
package com.lorledor.BengaliGKMaster;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import app.callbacks.AboutIndiaAdListener;
import app.callbacks.AboutIndiaInterstitialTask;
import app.callbacks.AboutTabClickListener;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;
import app.versions.ActivityAdInitListener;
import assets.AssetLoader;

public class AboutIndiaActivity extends AppCompatActivity {

    public LevelPlayBannerAdView bannerAd;
    public LinearLayout aboutIndiaContainer;
    public LinearLayout largestContainer;
    public LinearLayout placesContainer;
    public LinearLayout firstPersonContainer;
    public LinearLayout parksContainer;
    public LinearLayout highwaysContainer;
    /**
     * loadBannerAd returns early while this is true.
     */
    public boolean bannerLoading=false;
    public LinearLayout bannerAdContainer;
    public LinearLayout allButtonsContainer;
    public WebView aboutIndiaWebView;
    public WebView indiaLargestWebView;

    public LevelPlayInterstitialAd interstitialAd;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so its callbacks run on the UI thread.
     */
    public final Handler timerHandler = new Handler();

    public static final int MAX_RETRY_COUNT = 0;
    public int retryCount = 0;

    /**
     * Starts true, and is set true in onResume and false in onPause and onDestroy.
     */
    public boolean isResumed = true;

    /**
     * Pairs each register with one unregister; calling unregisterReceiver on a receiver that is
     * not registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered = false;

    /**
     * scheduleInterstitial returns early while this is true; onDestroy clears it.
     */
    public boolean interstitialPending = false;
    /**
     * Stops scheduleSecondaryTimer from posting a second task. Inside this class only onDestroy
     * clears it, after it removes the task.
     */
    public boolean reloadScheduled = false;
    public boolean interstitialShown = false;

    public Handler interstitialHandler;
    public Handler reloadHandler;

    public AboutIndiaInterstitialTask interstitialTask;
    public AboutIndiaInterstitialTask reloadTask;

    /**
     * Registered in onResume for CONNECTIVITY_ACTION and unregistered in onPause or onDestroy.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(2, this);

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_about_india);

        // Stops the display from sleeping while this window is visible.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE blocks screenshots and blanks this window's content in the recent-apps view.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE);

        // Return to MainActivity after three minutes
        timerHandler.postDelayed(() -> {
            // onDestroy removes this callback, but it can still run between finish() and
            // onDestroy; this check skips the redirect in that window. The delay is 3 * 60 * 1000
            // = 180000 ms.
            if (!isFinishing() && !isDestroyed()) {
                Intent intent = new Intent(AboutIndiaActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // bring MainActivity to front
                startActivity(intent);
                // finish() closes this screen even when MainActivity is not below it in the task,
                // because CLEAR_TOP then has nothing to clear.
                finish();
            }
        }, 3 * 60 * 1000); // 3 minutes

        Button backpressbtn = findViewById(R.id.backpressbtn);

        // Every listener gets this activity and an integer code; this file uses the codes 0 to 6,
        // one per button.
        backpressbtn.setOnClickListener(new AboutTabClickListener(this, 4));

        // ভারত সম্বন্ধে
        aboutIndiaWebView = findViewById(R.id.about_india_webview);
        androidx.activity.result.WebViewSetup.blockLongPress(0, aboutIndiaWebView);
        aboutIndiaWebView.setLongClickable(false);

        // readAsset can return null, and the null check below then leaves the web view empty.
        String html1 = AssetLoader.readAsset(this,"about_india.html.enc");

        if (html1 != null) {
            // With a null base URL, WebView uses about:blank as the base, so relative links in the
            // HTML have nothing real to resolve against. loadDataWithBaseURL takes the markup as
            // it is, with no percent-encoding.
            aboutIndiaWebView.loadDataWithBaseURL(
                    null,
                    html1,
                    "text/html",
                    "UTF-8",
                    null
            );
        }

        TextView titleView = findViewById(R.id.বিভিন্ন_স্থানের_বর্তমান_ও_পূর্ব_নাম_TextView);
        String htmlTitle1 = getString(R.string.Bivinno_sthaner_bortoman_o_purbonam);

        // Html.fromHtml(String, int) exists from API 24 (N) on; older devices use the one-argument
        // form. The same split repeats for the three titles below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView.setText(Html.fromHtml(htmlTitle1, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleView.setText(Html.fromHtml(htmlTitle1));
        }

        // বৃহত্তম দীর্ঘতম ক্ষুদ্রতম
        indiaLargestWebView = findViewById(R.id.Indias_Largest_Longest_Smallest_webview);
        androidx.activity.result.WebViewSetup.blockLongPress(1, indiaLargestWebView);
        indiaLargestWebView.setLongClickable(false);

        String html2 = AssetLoader.readAsset(this,"India's_Largest_Longest_Smallest.html.enc");

        if (html2 != null) {
            indiaLargestWebView.loadDataWithBaseURL(
                    null,
                    html2,
                    "text/html",
                    "UTF-8",
                    null
            );
        }

        TextView titleView2 = findViewById(R.id.ভারতের_প্রথম_পুরুষ_ও_মহিলাTextView);
        String htmlTitle2 = getString(R.string.Bharoter_prothom_purush_o_mohila);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView2.setText(Html.fromHtml(htmlTitle2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleView2.setText(Html.fromHtml(htmlTitle2));
        }

        TextView titleView3 = findViewById(R.id.জাতীয়_উদ্যান_ও_অভয়ারণ্য_TextView);
        String htmlTitle3 = getString(R.string.Bharoter_jatiyo_uddan_o_ovoyranno);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView3.setText(Html.fromHtml(htmlTitle3, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleView3.setText(Html.fromHtml(htmlTitle3));
        }

        TextView titleView4 = findViewById(R.id.জাতীয়_রাজপথ_ও_তাদের_দৈর্ঘ্যTextView);
        String htmlTitle4 = getString(R.string.Bharoter_jatiyo_rajpoth_o_tader_length);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView4.setText(Html.fromHtml(htmlTitle4, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleView4.setText(Html.fromHtml(htmlTitle4));
        }

        // সব বাটন এবং স্ক্রোল কন্টেইনার
        Button bharoter_shombondhe_btn = findViewById(R.id.ভারতের_সম্বন্ধে_Btn);
        aboutIndiaContainer = findViewById(R.id.main_ভারতের_সম্বন্ধে_scrollView_container);
        allButtonsContainer = findViewById(R.id.All_Btn_main_scrollView_container);

        bharoter_shombondhe_btn.setOnClickListener(new AboutTabClickListener(this,5));

        // বৃহত্তম দীর্ঘতম ক্ষুদ্রতম
        Button bṛhattama_dīrghattama_kṣudratama_btn = findViewById(R.id.বৃহত্তম_দীর্ঘতম_ক্ষুদ্রতম_Btn);
        largestContainer = findViewById(R.id.main_বৃহত্তম_দীর্ঘতম_ক্ষুদ্রতম_scrollView_container);

        bṛhattama_dīrghattama_kṣudratama_btn.setOnClickListener(new AboutTabClickListener(this,6));

        // বিভিন্ন স্থানের বর্তমান ও পূর্ব নাম
        Button বিভিন্ন_স্থানের_বর্তমান_ও_পূর্ব_নাম_Btn = findViewById(R.id.বিভিন্ন_স্থানের_বর্তমান_ও_পূর্ব_নাম_Btn);
        placesContainer = findViewById(R.id.main_বিভিন্ন_স্থানের_বর্তমান_ও_পূর্ব_নাম_scrollView_container);

        বিভিন্ন_স্থানের_বর্তমান_ও_পূর্ব_নাম_Btn.setOnClickListener(new AboutTabClickListener(this,0));

        // ভারতের প্রথম পুরুষ ও মহিলা
        Button ভারতের_প্রথম_পুরুষ_ও_মহিলা_Btn = findViewById(R.id.ভারতের_প্রথম_পুরুষ_ও_মহিলা_Btn);
        firstPersonContainer = findViewById(R.id.main_ভারতের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container);

        ভারতের_প্রথম_পুরুষ_ও_মহিলা_Btn.setOnClickListener(new AboutTabClickListener(this,1));

        // জাতীয় উদ্যান ও অভয়ারণ্য
        Button জাতীয়_উদ্যান_ও_অভয়ারণ্য_Btn = findViewById(R.id.জাতীয়_উদ্যান_ও_অভয়ারণ্য_Btn);
        parksContainer = findViewById(R.id.main_জাতীয়_উদ্যান_ও_অভয়ারণ্য_scrollView_container);

        জাতীয়_উদ্যান_ও_অভয়ারণ্য_Btn.setOnClickListener(new AboutTabClickListener(this,2));

        // জাতীয় রাজপথ ও তাদের দৈর্ঘ্য
        Button জাতীয়_রাজপথ_ও_তাদের_দৈর্ঘ্য_Btn = findViewById(R.id.জাতীয়_রাজপথ_ও_তাদের_দৈর্ঘ্য_Btn);
        highwaysContainer = findViewById(R.id.main_জাতীয়_রাজপথ_ও_তাদের_দৈর্ঘ্য_scrollView_container);

        জাতীয়_রাজপথ_ও_তাদের_দৈর্ঘ্য_Btn.setOnClickListener(new AboutTabClickListener(this,3));
    }

    @Override
    public final void onDestroy() {
        // destroy() releases the banner, and setting the field to null makes any later
        // loadBannerAd call build a new view instead of reusing the old one.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (timerHandler != null) {
            // A null token removes every pending callback, the three-minute return included.
            timerHandler.removeCallbacksAndMessages(null);
        }

        // onPause has usually unregistered already, so the flag keeps a second unregister from
        // happening here.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        // Both fields stay null until scheduleInterstitial runs, so removal is skipped if no
        // interstitial was ever scheduled.
        if (interstitialHandler != null && interstitialTask != null) {
            interstitialHandler.removeCallbacks(interstitialTask);
        }
        interstitialPending = false;

        // reloadScheduled is reset only when a task exists to remove.
        if (reloadHandler != null && reloadTask != null) {
            reloadHandler.removeCallbacks(reloadTask);
            reloadScheduled = false;
        }

        isResumed = false;
        super.onDestroy();
    }

    /**
     * Checks the six containers in a fixed order and hides only the first visible one, then shows
     * the button list, so one press never closes two sections. When none is visible it falls back
     * to the default back behaviour.
     */
    public final void handleBack() {
        if (aboutIndiaContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            aboutIndiaContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (largestContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            largestContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (placesContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            placesContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (firstPersonContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            firstPersonContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (parksContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            parksContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (highwaysContainer.getVisibility() == View.VISIBLE) {
            // ব্যাক প্রেস করলে All Btn দেখাবে
            highwaysContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        // নইলে সাধারণ back
        else {
            // Calls the inherited handler directly; calling this.onBackPressed here would loop
            // back into handleBack.
            super.onBackPressed();
        }
    }

    @Override
    public final void onBackPressed() {
        // Sends the system back press through handleBack, so it and any other caller get the same
        // section-closing logic.
        handleBack();
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;

        if (bannerAd != null) {
            bannerAd.pauseAutoRefresh();
        }

        // While paused the receiver gets no connectivity broadcasts; onResume registers it again.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        // Passes the pause to the IronSource SDK, paired with IronSource.onResume in onResume.
        IronSource.onPause(this);

    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;

        if (bannerAd != null) {
            bannerAd.resumeAutoRefresh();
        }

        // CONNECTIVITY_ACTION is deprecated on newer Android, but it is still delivered to
        // receivers registered at runtime as this one is.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        // Since reloadScheduled stays set after the first resume, repeated pause and resume cycles
        // do not stack more 80-second tasks.
        if (!reloadScheduled) {
            scheduleSecondaryTimer();
        }

        IronSource.onResume(this);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. A network
     * that has only ethernet or another transport gives false, and internet access is not checked.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network net = cm.getActiveNetwork();
        if (net == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(net);
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Posts AboutIndiaInterstitialTask with code 1 after 80000 ms (80 s). The flag is set before
     * posting, so a second call returns at once.
     */
    public final void scheduleSecondaryTimer() {
        if (reloadScheduled) return;
        reloadScheduled = true;
        reloadHandler = new Handler();
        reloadTask = new AboutIndiaInterstitialTask(this,1);
        reloadHandler.postDelayed(reloadTask, 80000);
    }

    /**
     * The listener (ActivityAdInitListener, code 19) is attached before loadAd so that no load
     * callback is missed. Each call replaces the previous ad object.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new ActivityAdInitListener(19,this));
        interstitialAd.loadAd();
    }

    /**
     * Creates an ad only when none exists, then posts AboutIndiaInterstitialTask with code 0 after
     * 4000 ms. Each call replaces the stored handler and task. This method does not set
     * interstitialPending itself.
     */
    public static void scheduleInterstitial(AboutIndiaActivity activity) {
        if (activity.interstitialPending) return;

        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }

        activity.interstitialHandler = new Handler();
        activity.interstitialTask = new AboutIndiaInterstitialTask(activity,0);
        activity.interstitialHandler.postDelayed(activity.interstitialTask, 4000);
    }

    /**
     * Returns without loading when there is no Wi-Fi or cellular network, when
     * MainActivity.isActive is false, or while bannerLoading is set.
     */
    public static void loadBannerAd(AboutIndiaActivity activity) {
        if (!activity.isNetworkAvailable() || !MainActivity.isActive || activity.bannerLoading) return;

        if (!activity.isNetworkAvailable()) return;

        // The container is looked up again on every call rather than cached in onCreate.
        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);

        LevelPlayBannerAdView banner;
        if (activity.bannerAd == null) {
            banner = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");
            // Height is 50 dp converted to pixels and truncated; for example, a density of 2.75
            // gives 137.5, which becomes 137 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(50 * activity.getResources().getDisplayMetrics().density));
            banner.setLayoutParams(params);
            banner.setBannerListener(new AboutIndiaAdListener(activity));
            // Clears the container first, so it holds only this banner.
            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(banner);

            // The field is stored before loadAd, so onPause, onResume and onDestroy can reach the
            // view while it loads.
            activity.bannerAd = banner;
            activity.bannerAd.loadAd();

        } else {
            // An existing view is reused and only asked to load again.
            activity.bannerAd.loadAd();
        }
    }

}
