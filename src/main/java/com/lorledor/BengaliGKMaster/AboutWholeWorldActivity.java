/*
 * Shows a Bengali general-knowledge screen with nine sections and a main list of buttons that open
 * them, and places ads on it. onCreate renders each section's string resource as HTML into its
 * TextView and attaches one AboutWholeWorldClickListener per button, with indices 0 to 8 for the
 * sections and 9 for the back button. A back press goes through closeOpenSection, which hides a
 * visible section and shows the main list again, or leaves the screen when no section is open.
 * Lifecycle methods pause and resume the banner and IronSource, register the connectivity receiver
 * and unregister it again, and schedule a banner reload. The boolean flags guard against
 * scheduling the same work twice.
 */
package com.lorledor.BengaliGKMaster;

import android.content.Context;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AboutWholeWorldClickListener;
import app.callbacks.AboutWholeWorldBannerListener;
import app.callbacks.AboutWholeWorldInterstitialTask;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.InterstitialAdListener;
import support.DispatchReceiver;

public class AboutWholeWorldActivity extends AppCompatActivity {
    /**
     * NO_FLAG is 0, so every NO_FLAG==1 in this class evaluates to false. It is used to set or
     * reset the boolean fields.
     */
    public static final int NO_FLAG = 0;
    /**
     * Each field is replaced with a new Handler whenever its schedule method runs, so onDestroy
     * can only remove the callback held by the latest one.
     */
    public Handler interstitialHandler,bannerHandler;
    public AboutWholeWorldInterstitialTask bannerRunnable,interstitialRunnable;
    public LevelPlayInterstitialAd interstitialAd;
    public LevelPlayBannerAdView bannerAdView;
    /**
     * When true, loadBannerAd returns before creating or reloading the banner.
     */
    public boolean bannerSuppressed = NO_FLAG==1;
    /**
     * Bound to the thread that creates the activity; it holds the delayed task that clears the
     * keep-screen-on flag.
     */
    public final Handler mainHandler=new Handler();
    public int counter =0;
    /**
     * Set to true in onResume and to false in onPause and onDestroy.
     */
    public boolean resumed = true;
    /**
     * The section containers are fields rather than locals because closeOpenSection reads their
     * visibility. All of them must be assigned in onCreate before the first back press, or that
     * method dereferences null.
     */
    public LinearLayout All_Btn_main_scrollView_container,
            bannerAdContainer,
            পৃথিবীর_বৃহত্তম_scrollView_container,
            পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container,
            পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container,
            বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container,
            বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container,
            বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container,
            বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container,
            বিশ্বের_প্রথম_scrollView_container,
            বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container;
    /**
     * Tracks registration so the receiver is unregistered only once. Unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    public boolean  receiverRegistered = NO_FLAG == 1;
    public boolean interstitialScheduled = NO_FLAG==1;
    /**
     * Set by scheduleBannerReload, and cleared in onDestroy only when a banner handler and
     * runnable exist.
     */
    public boolean bannerReloadScheduled = NO_FLAG==1;

    public boolean pendingFlag = NO_FLAG==1;
    /**
     * Created together with the activity and registered only between onResume and onPause.
     */
    public final DispatchReceiver connectivityReceiver =
            new DispatchReceiver(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_whole_world);

        // FLAG_SECURE makes the window content unavailable to screenshots and to non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keeps the screen on for the first 180000 ms, 3 minutes, after creation, then lets it
        // sleep as usual. onDestroy removes it from mainHandler if the screen is left first.
        mainHandler.postDelayed(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }, 180000); // 3 minutes


        // Back Press btn,,
        Button backpressbtn = findViewById(R.id.backpressbtn);
        // Index 9 is passed for the back button, while the section buttons below use 0 to 8.
        backpressbtn.setOnClickListener(new AboutWholeWorldClickListener(this,9));


        // Custom All txt,,

        TextView পৃথিবীর_বৃহত্তমTextView;
        TextView পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_textView;
        TextView পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_textView;
        TextView বিশ্বের_আন্তর্জাতিক_দিবস_textView;
        TextView বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_textView;
        TextView বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_textView;
        TextView বিভিন্ন_স্থানের_প্রচলিত_উপনাম_textView;
        TextView বিশ্বের_প্রথম_textView;
        TextView বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_textView;

        // Each of the nine blocks follows the same pattern: load the string resource and render it
        // as HTML. From API 24 (N) onward, FROM_HTML_MODE_LEGACY is passed; older versions use the
        // one-argument fromHtml.
        পৃথিবীর_বৃহত্তমTextView = findViewById(R.id.পৃথিবীর_বৃহত্তমTextView);
        String customপৃথিবীর_বৃহত্তম = getString(R.string.Worlds_largest_thing);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            পৃথিবীর_বৃহত্তমTextView.setText(Html.fromHtml(customপৃথিবীর_বৃহত্তম, Html.FROM_HTML_MODE_LEGACY));
        }else {
            পৃথিবীর_বৃহত্তমTextView.setText(Html.fromHtml(customপৃথিবীর_বৃহত্তম));
        }


        পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_textView= findViewById(R.id.পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতমTextView);
        String customপৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম = getString(R.string.worlds_largest_and_smallest);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_textView.setText(Html.fromHtml(customপৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম, Html.FROM_HTML_MODE_LEGACY));
        }else {
            পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_textView.setText(Html.fromHtml(customপৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম));
        }


        পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_textView= findViewById(R.id.পৃথিবীর_উচ্চতম_ও_দীর্ঘতমTextView);
        String customপৃথিবীর_উচ্চতম_ও_দীর্ঘতম = getString(R.string.worlds_highest_and_longest);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_textView.setText(Html.fromHtml(customপৃথিবীর_উচ্চতম_ও_দীর্ঘতম, Html.FROM_HTML_MODE_LEGACY));
        }else {
            পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_textView.setText(Html.fromHtml(customপৃথিবীর_উচ্চতম_ও_দীর্ঘতম));
        }

        বিশ্বের_আন্তর্জাতিক_দিবস_textView= findViewById(R.id.বিশ্বের_আন্তর্জাতিক_দিবসTextView);
        String customবিশ্বের_আন্তর্জাতিক_দিবস = getString(R.string.worlds_international_day);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            বিশ্বের_আন্তর্জাতিক_দিবস_textView.setText(Html.fromHtml(customবিশ্বের_আন্তর্জাতিক_দিবস, Html.FROM_HTML_MODE_LEGACY));
        }else {
            বিশ্বের_আন্তর্জাতিক_দিবস_textView.setText(Html.fromHtml(customবিশ্বের_আন্তর্জাতিক_দিবস));
        }

        বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_textView= findViewById(R.id.বিভিন্ন_দেশের_প্রচলিত_মুদ্রাTextView);
        String customবিভিন্ন_দেশের_প্রচলিত_মুদ্রা = getString(R.string.Countrys_capitals_and_different_currency);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_textView.setText(Html.fromHtml(customবিভিন্ন_দেশের_প্রচলিত_মুদ্রা, Html.FROM_HTML_MODE_LEGACY));
        }else {
            বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_textView.setText(Html.fromHtml(customবিভিন্ন_দেশের_প্রচলিত_মুদ্রা));
        }


        বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_textView= findViewById(R.id.বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নামTextView);
        String customবিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম = getString(R.string.bivinno_deser_bortoman_nam_o_purbonam);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_textView.setText(Html.fromHtml(customবিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম, Html.FROM_HTML_MODE_LEGACY));
            }else {
                বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_textView.setText(Html.fromHtml(customবিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম));
            }


        বিভিন্ন_স্থানের_প্রচলিত_উপনাম_textView= findViewById(R.id.বিভিন্ন_স্থানের_প্রচলিত_উপনামTextView);
        String customবিভিন্ন_স্থানের_প্রচলিত_উপনাম = getString(R.string.bivinno_sthaner_procholito_uponam);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            বিভিন্ন_স্থানের_প্রচলিত_উপনাম_textView.setText(Html.fromHtml(customবিভিন্ন_স্থানের_প্রচলিত_উপনাম, Html.FROM_HTML_MODE_LEGACY));
        }else {
            বিভিন্ন_স্থানের_প্রচলিত_উপনাম_textView.setText(Html.fromHtml(customবিভিন্ন_স্থানের_প্রচলিত_উপনাম));
        }

        বিশ্বের_প্রথম_textView= findViewById(R.id.বিশ্বের_প্রথমTextView);
        String customবিশ্বের_প্রথম = getString(R.string.worlds_frist_things);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            বিশ্বের_প্রথম_textView.setText(Html.fromHtml(customবিশ্বের_প্রথম, Html.FROM_HTML_MODE_LEGACY));
        }else {
            বিশ্বের_প্রথম_textView.setText(Html.fromHtml(customবিশ্বের_প্রথম));
        }


        বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_textView= findViewById(R.id.বিশ্বের_প্রথম_পুরুষ_ও_মহিলাTextView);
        String customবিশ্বের_প্রথম_পুরুষ_ও_মহিলা = getString(R.string.worlds_frist_men_and_women);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_textView.setText(Html.fromHtml(customবিশ্বের_প্রথম_পুরুষ_ও_মহিলা, Html.FROM_HTML_MODE_LEGACY));
        }else {
            বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_textView.setText(Html.fromHtml(customবিশ্বের_প্রথম_পুরুষ_ও_মহিলা));
        }

        // The index given to each listener follows the order of these blocks. For example, the
        // first button gets 0 and the last section button gets 8.
        Button পৃথিবীর_বৃহত্তম_Btn;
        পৃথিবীর_বৃহত্তম_Btn=findViewById(R.id.পৃথিবীর_বৃহত্তম_Btn);
        পৃথিবীর_বৃহত্তম_scrollView_container=findViewById(R.id.main_পৃথিবীর_বৃহত্তম_scrollView_container);
        // The main list container is assigned here only once. closeOpenSection makes it visible
        // again after it hides a section.
        All_Btn_main_scrollView_container=findViewById(R.id.All_Btn_main_scrollView_container);
        পৃথিবীর_বৃহত্তম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,0));

        Button পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_Btn;
        পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_Btn=findViewById(R.id.পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_Btn);
        পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container=findViewById(R.id.main_পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container);
        পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,1));


        Button পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_Btn;
        পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_Btn=findViewById(R.id.পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_Btn);
        পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container=findViewById(R.id.main_পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container);
        পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,2));


        Button বিশ্বের_আন্তর্জাতিক_দিবস_Btn;
        বিশ্বের_আন্তর্জাতিক_দিবস_Btn=findViewById(R.id.বিশ্বের_আন্তর্জাতিক_দিবস_Btn);
        বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container=findViewById(R.id.main_বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container);
        বিশ্বের_আন্তর্জাতিক_দিবস_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,3));


        Button বিভিন্ন_দেশের_রাজধানী_ও_মুদ্রা_Btn;
        বিভিন্ন_দেশের_রাজধানী_ও_মুদ্রা_Btn=findViewById(R.id.বিভিন্ন_দেশের_রাজধানী_ও_মুদ্রা_Btn);
        বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container=findViewById(R.id.main_বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container);
        বিভিন্ন_দেশের_রাজধানী_ও_মুদ্রা_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,4));


        Button বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_Btn;
        বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_Btn=findViewById(R.id.বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_Btn);
        বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container=findViewById(R.id.main_বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container);
        বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,5));


        Button বিভিন্ন_স্থানের_প্রচলিত_উপনাম_Btn;
        বিভিন্ন_স্থানের_প্রচলিত_উপনাম_Btn=findViewById(R.id.বিভিন্ন_স্থানের_প্রচলিত_উপনাম_Btn);
        বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container=findViewById(R.id.main_বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container);
        বিভিন্ন_স্থানের_প্রচলিত_উপনাম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,6));


        Button বিশ্বের_প্রথম_Btn;
        বিশ্বের_প্রথম_Btn=findViewById(R.id.বিশ্বের_প্রথম_Btn);
        বিশ্বের_প্রথম_scrollView_container=findViewById(R.id.main_বিশ্বের_প্রথম_scrollView_container);
        বিশ্বের_প্রথম_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,7));

        Button বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_Btn;
        বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_Btn=findViewById(R.id.বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_Btn);
        বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container=findViewById(R.id.main_বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container);
        বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_Btn.setOnClickListener(new AboutWholeWorldClickListener(this,8));

    }

    @Override
    public final void onPause() {
        resumed = NO_FLAG==1;
        if (bannerAdView != null) bannerAdView.pauseAutoRefresh();
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = NO_FLAG==1;
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        resumed = true;
        if (bannerAdView != null) bannerAdView.resumeAutoRefresh();
        if (!receiverRegistered) {
            // Listens for the CONNECTIVITY_ACTION broadcast; receiverRegistered stops a second
            // registration on later resumes.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        // A banner reload is queued only when none is pending, so repeated resumes do not stack
        // 80-second timers.
        if (!bannerReloadScheduled)scheduleBannerReload();
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (mainHandler != null) {
            // Passing null removes all callbacks and messages on mainHandler, including the
            // keep-screen-on task if its 3 minutes have not yet passed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = NO_FLAG==1;
        }
        if (interstitialHandler != null && interstitialRunnable != null) {
            interstitialHandler.removeCallbacks(interstitialRunnable);
        }
        interstitialScheduled = NO_FLAG==1;
        if (bannerHandler != null && bannerRunnable != null) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerReloadScheduled = NO_FLAG==1;
        }
        resumed = NO_FLAG==1;
        super.onDestroy();
    }

    /**
     * Returns true only when there is an active network and it reports Wi-Fi or cellular
     * transport. A missing service, no active network, missing capabilities or any other
     * transport, such as Ethernet, gives false.
     */
    public final boolean isNetworkAvailable(){
        ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm==null)return NO_FLAG==1;

        Network activeNetwork=cm.getActiveNetwork();
        if(activeNetwork==null)return NO_FLAG==1;

        NetworkCapabilities capabilities=cm.getNetworkCapabilities(activeNetwork);
        if(capabilities==null)return NO_FLAG==1;

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }


    /**
     * Posts a mode-1 AboutWholeWorldInterstitialTask to run 80000 ms (80 seconds) later. The flag
     * is set before posting, so a second call made before onDestroy returns at once.
     */
    public final void scheduleBannerReload() {
        if (bannerReloadScheduled) return;   // skip if already scheduled
        bannerReloadScheduled = true;

        // Handler() binds to the calling thread's looper; onResume calls this method on the main
        // thread.
        bannerHandler = new Handler();
        bannerRunnable = new AboutWholeWorldInterstitialTask(this,1);
        bannerHandler.postDelayed(bannerRunnable, 80000);
    }

    /**
     * Makes sure an interstitial object exists, loading one if needed, then posts a mode-0
     * AboutWholeWorldInterstitialTask for 4000 ms (4 seconds) later. The method reads
     * interstitialScheduled but leaves it unchanged.
     */
    public static void scheduleInterstitialAd(AboutWholeWorldActivity activity) {
        if (activity.interstitialScheduled) {
            return;   // skip if already scheduled
        }

        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }

        activity.interstitialHandler = new Handler();
        activity.interstitialRunnable = new AboutWholeWorldInterstitialTask(activity,0);

        activity.interstitialHandler.postDelayed(activity.interstitialRunnable, 4000);
    }

    /**
     * Creates a new interstitial object on each call and replaces any earlier one. The listener is
     * attached before loadAd so that it receives the load result.
     */
    public final void loadInterstitialAd() {
        interstitialAd=new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new InterstitialAdListener(13,this));
        interstitialAd.loadAd();
    }

    /**
     * Returns without doing anything when there is no Wi-Fi or cellular network, when
     * MainActivity.isActive is false or when the banner is suppressed. Otherwise it creates the
     * banner view once and then only reloads it.
     */
    public static void loadBannerAd(AboutWholeWorldActivity activity) {
        if (!activity.isNetworkAvailable()) return;

        if(!MainActivity.isActive)return;

        if (activity.bannerSuppressed) return;
        if (!activity.isNetworkAvailable()) return;

        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);
        if (activity.bannerAdView == null) {
            activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");
            // The height is 50 dp converted to pixels and truncated by the int cast. For example,
            // a density of 2.0 gives 100 px, and 2.625 gives 131.25, which becomes 131.
            activity.bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density)
            ));

            activity.bannerAdView.setBannerListener(new AboutWholeWorldBannerListener(activity));

            // Emptying the container first leaves the new banner as its only child.
            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(activity.bannerAdView);

            activity.bannerAdView.loadAd();
        } else {
            activity.bannerAdView.loadAd();
        }
    }
    @Override
    public final void onBackPressed() {

        // Back presses go through closeOpenSection, so one press closes an open section instead of
        // leaving the screen.
        closeOpenSection();
    }

    // Hides the open section and shows the main list again; leaves the screen when none is open
    public final void closeOpenSection() {
        // Sections are checked in a fixed order and only the first visible one is hidden. If two
        // were visible, one press would hide only the earlier one.
        if (পৃথিবীর_বৃহত্তম_scrollView_container.getVisibility() == View.VISIBLE) {
            পৃথিবীর_বৃহত্তম_scrollView_container.setVisibility(View.GONE);
        } else if (পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container.getVisibility() == View.VISIBLE) {
            পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container.setVisibility(View.GONE);
        } else if (পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container.getVisibility() == View.VISIBLE) {
            পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container.setVisibility(View.GONE);
        } else if (বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container.getVisibility() == View.VISIBLE) {
            বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container.setVisibility(View.GONE);
        } else if (বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container.getVisibility() == View.VISIBLE) {
            বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container.setVisibility(View.GONE);
        } else if (বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container.getVisibility() == View.VISIBLE) {
            বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container.setVisibility(View.GONE);
        } else if (বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container.getVisibility() == View.VISIBLE) {
            বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container.setVisibility(View.GONE);
        } else if (বিশ্বের_প্রথম_scrollView_container.getVisibility() == View.VISIBLE) {
            বিশ্বের_প্রথম_scrollView_container.setVisibility(View.GONE);
        } else if (বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container.getVisibility() == View.VISIBLE) {
            বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container.setVisibility(View.GONE);
        } else {
            // No section is open, so the default back handling runs. The return skips the line
            // that restores the main list.
            super.onBackPressed();
            return;
        }
        // Reached only after a section was hidden; shows the list of section buttons again.
        All_Btn_main_scrollView_container.setVisibility(View.VISIBLE);
    }



}
