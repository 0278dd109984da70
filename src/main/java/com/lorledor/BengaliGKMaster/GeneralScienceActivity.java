/*
 * Builds a Bengali general-science study screen. Text views are filled from string resources and
 * WebViews from encrypted HTML assets, and each topic button is wired to a
 * GeneralScienceClickListener built with this activity and an integer code. Topics live in
 * LinearLayout sections that handleBack hides one at a time, restoring the button list before back
 * leaves the screen. Ads are driven by the static loadBannerAd and scheduleInterstitial helpers,
 * which take the activity and read and write its public fields, and by a reload task posted from
 * onResume. The lifecycle methods pair up: onResume registers the connectivity receiver, onPause
 * unregisters it, and onDestroy cancels the posted work and releases the banner.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.DelayedActivityTask;
import androidx.activity.result.WebViewSetup;
import androidx.appcompat.app.AppCompatActivity;


import app.callbacks.GeneralScienceClickListener;
import app.callbacks.GeneralScienceBannerListener;
import app.callbacks.GeneralScienceAdTask;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import assets.AssetLoader;

import support.InterstitialAdListener;
import support.DispatchReceiver;

/**
 * Most fields are public so that listener, task and receiver objects created with this activity,
 * and the static helpers below, can read and change them.
 */
public class GeneralScienceActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onCreate, each WebView shows one decrypted HTML asset and has long press disabled.
     */
    public WebView lifeScienceWebView,
            nutritionWebView,
            circulatoryWebView,
            generalScienceWebView,
            physicsWebView,
            chemistryWebView,
            soundAndLightWebView;
    /**
     * Topic sections plus the button list (allButtonsContainer) and the banner host; handleBack
     * checks the topic sections in a fixed order, and bannerContainer is only looked up inside
     * loadBannerAd.
     */
    public LinearLayout bioContainer,
            nutritionContainer,
            circulatoryContainer,
            movementContainer,
            lifeScienceContainer,
            soundLightContainer,
            measuringToolsContainer,
            energyConversionContainer,
            physicsContainer,
            chemistryContainer,
            scienceBranchesContainer,
            generalQaContainer,
            allButtonsContainer,
            //AD
            bannerContainer;
    /**
     * Created the first time loadBannerAd passes its checks, reused by later calls, and destroyed
     * and cleared in onDestroy.
     */
    public LevelPlayBannerAdView bannerAd;
    /**
     * Replaced by a new instance on every loadInterstitialAd call; onDestroy only drops the
     * reference.
     */
    public LevelPlayInterstitialAd interstitialAd;
    /**
     * While true, loadBannerAd does nothing; nothing in this class sets it.
     */
    public boolean bannerCreated = false;
    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Final and created with the activity; it only carries the delayed task posted in onCreate,
     * and onDestroy removes everything queued on it.
     */
    public final Handler handler = new Handler();
    /**
     * Tracks whether connectivityReceiver is currently registered, so onPause, onResume and
     * onDestroy never register it twice or unregister it when it is absent.
     */
    public boolean receiverRegistered = false;
    public int pendingCount = 0;
    /**
     * Set true by onResume and false by onPause and onDestroy, so other objects holding this
     * activity can tell whether it is in the foreground.
     */
    public boolean resumed = true;
    /**
     * Recreated on each scheduleInterstitial call; onDestroy can only cancel the task that is
     * currently stored here.
     */
    public Handler interstitialTimerHandler;
    public GeneralScienceAdTask interstitialTask;
    public boolean interstitialScheduled = false;
    /**
     * Together with reloadTask and reloadScheduled, these hold the single pending ad reload
     * created by scheduleAdReload.
     */
    public Handler reloadHandler;
    public GeneralScienceAdTask reloadTask;
    public boolean reloadScheduled = false;
    public boolean pendingFlag = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, otherwise every lookup returns null and the
        // following setText or WebView calls fail.
        setContentView(R.layout.activity_general_science);

        // Prevent auto-lock
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Prevent screenshot and screen recording (FLAG_SECURE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Run a delayed task after three minutes
        handler.postDelayed(new DelayedActivityTask(17,this), 180000);

        // The back button's listener gets code 9, which no topic button uses; the topic codes run
        // 0 to 8 and then 10 to 14.
        Button backpressbtn=findViewById(R.id.backpressbtn);
        backpressbtn.setOnClickListener(new GeneralScienceClickListener(this, 9));

        TextView jibjogot_sonkranto_thothaboli = findViewById(R.id.জীব_জগৎ_সংক্রান্ত_তথ্যাবলী_TextView);
        String jbjgt_thothya = this.getString(R.string.jibjogot_sonkranto_thothaboli);
        jibjogot_sonkranto_thothaboli.setText(jbjgt_thothya);
        //এক
        nutritionWebView=findViewById(R.id.pusti_sonkranto_tothaboli_webview);
        // Each WebView is passed to blockLongPress with its own number (2 to 8), and
        // setLongClickable(false) is also applied on the next line.
        WebViewSetup.blockLongPress(3, nutritionWebView);
        nutritionWebView.setLongClickable(false);
        // readEncryptedAsset returns the decrypted page or null; on null the WebView is left empty
        // rather than loading anything.
        String nutrition= AssetLoader.readEncryptedAsset(this, "pusti_sonkranto_thothaboli.html.enc");
        // A null base URL makes the page load as about:blank, so relative links or resources
        // inside the HTML have no origin to resolve against.
        if(nutrition!=null){nutritionWebView.loadDataWithBaseURL(null, nutrition, "text/html", "UTF-8", null);}
        TextView karekti_gurotoPurno_bhit = findViewById(R.id.কয়েকটি_গুরুতপূর্ণ_ভিটামিন_TextView);
        String karekti_gurotoPurno_bhit_thothya = this.getString(R.string.Bivinno_dhoroner_vitamin);
        // API 24 and above use the two-argument Html.fromHtml. Older releases use the single-argument Html.fromHtml,
        // the only form available there.
        karekti_gurotoPurno_bhit.setText(Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(karekti_gurotoPurno_bhit_thothya, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(karekti_gurotoPurno_bhit_thothya));
        //দুই
        circulatoryWebView=findViewById(R.id.songbohon_tontro_sonkranto_tothaboli_webview);
        WebViewSetup.blockLongPress(4, circulatoryWebView);
        circulatoryWebView.setLongClickable(false);
        String songbohon_tontro= AssetLoader.readEncryptedAsset(this, "songbohon_tontro_sonkranto_tothaboli.html.enc");
        if(songbohon_tontro!=null){circulatoryWebView.loadDataWithBaseURL(null, songbohon_tontro, "text/html", "UTF-8", null);}
        lifeScienceWebView=findViewById(R.id.life_science_question_webview);
        WebViewSetup.blockLongPress(5, lifeScienceWebView);
        lifeScienceWebView.setLongClickable(false);
        String life_science_question= AssetLoader.readEncryptedAsset(this, "life_science_question.html.enc");
        if(life_science_question!=null){lifeScienceWebView.loadDataWithBaseURL(null, life_science_question, "text/html", "UTF-8", null);}

        soundAndLightWebView=findViewById(R.id.Sound_and_light_webview);
        WebViewSetup.blockLongPress(6, soundAndLightWebView);
        soundAndLightWebView.setLongClickable(false);
        String sound_and_light_science= AssetLoader.readEncryptedAsset(this, "Sound_and_light_science.html.enc");
        if(sound_and_light_science!=null){soundAndLightWebView.loadDataWithBaseURL(null, sound_and_light_science, "text/html", "UTF-8", null);}
        TextView cholon_gomon_sonkranto_tothabali = findViewById(R.id.চলন_গমন_সংক্রান্ত_তথ্যাবলী_TextView);
        String Cholon_gomon_sonkranto_tothabali_thothya = this.getString(R.string.Cholon_gomon_sonkranto_tothabali);
        cholon_gomon_sonkranto_tothabali.setText(Cholon_gomon_sonkranto_tothabali_thothya);
        TextView bivinno_porimapok_jontro = findViewById(R.id.বিভিন্ন_পরিমাপক_যন্ত্র_TextView);
        String bivinno_porimapok_jontro_thothya = this.getString(R.string.bivinno_porimapok_jontro);
        bivinno_porimapok_jontro.setText(bivinno_porimapok_jontro_thothya);
        TextView bivinno_saktir_rupantor = findViewById(R.id.বিভিন্ন_শক্তির_রূপান্তর_TextView);
        String bivinno_saktir_rupantor_thothya = this.getString(R.string.bivinno_saktir_rupantor);
        // Same API-level split as the vitamin text above, so this string is rendered as HTML
        // markup rather than shown as plain text.
        bivinno_saktir_rupantor.setText(Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(bivinno_saktir_rupantor_thothya, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(bivinno_saktir_rupantor_thothya));
        physicsWebView=findViewById(R.id.Physics_Question_webview);
        WebViewSetup.blockLongPress(7, physicsWebView);
        physicsWebView.setLongClickable(false);
        String Physics_Question= AssetLoader.readEncryptedAsset(this, "physics_question.html.enc");
        if(Physics_Question!=null){physicsWebView.loadDataWithBaseURL(null, Physics_Question, "text/html", "UTF-8", null);}
        chemistryWebView=findViewById(R.id.Chemistry_Related_thothaboli_webview);
        WebViewSetup.blockLongPress(8, chemistryWebView);
        chemistryWebView.setLongClickable(false);
        String Chemistry_Related_thothaboli= AssetLoader.readEncryptedAsset(this, "rosayon_bidya_sonkrano_tothya.html.enc");
        if(Chemistry_Related_thothaboli!=null){chemistryWebView.loadDataWithBaseURL(null, Chemistry_Related_thothaboli, "text/html", "UTF-8", null);}
        TextView proyojonio_acider_nam_and_sonket = findViewById(R.id.প্রয়ােজনীয়_অ্যাসিডের_নাম_ও_সংকেত_TextView);
        String proyojonio_acider_nam_and_sonket_thothya = this.getString(R.string.proyojonio_acider_nam_and_sonket);
        proyojonio_acider_nam_and_sonket.setText(proyojonio_acider_nam_and_sonket_thothya);
        TextView proyojonio_kharoker_nam_and_sonket = findViewById(R.id.প্রয়ােজনীয়_ক্ষারকের_নাম_ও_সংকেত_TextView);
        String proyojonio_kharoker_nam_and_sonket_thothya = this.getString(R.string.proyojonio_kharoker_nam_and_sonket);
        proyojonio_kharoker_nam_and_sonket.setText(proyojonio_kharoker_nam_and_sonket_thothya);
        TextView proyojonio_loboner_nam_and_sonket = findViewById(R.id.প্রয়ােজনীয়_লবণের_নাম_ও_সংকেত_TextView);
        String proyojonio_loboner_nam_and_sonket_thothya = this.getString(R.string.proyojonio_loboner_nam_and_sonket);
        proyojonio_loboner_nam_and_sonket.setText(proyojonio_loboner_nam_and_sonket_thothya);
        TextView bigyaner_bivinno_sakha_o_viddya = findViewById(R.id.বিজ্ঞানের_বিভিন্ন_শাখা_ও_বিদ্যা_TextView);
        String bigyaner_bivinno_sakha_o_viddya_thothya = this.getString(R.string.bigyaner_bivinno_sakha_o_viddya);
        bigyaner_bivinno_sakha_o_viddya.setText(bigyaner_bivinno_sakha_o_viddya_thothya);
        // Loads the same way as the other WebViews, with long press blocked and a null asset
        // leaving the view blank.
        generalScienceWebView = findViewById(R.id.general_science_question_webview);
        WebViewSetup.blockLongPress(2, generalScienceWebView);
        generalScienceWebView.setLongClickable(false);
        String general_science_question= AssetLoader.readEncryptedAsset(this, "general_science_question.html.enc");
        if (general_science_question != null) {
            generalScienceWebView.loadDataWithBaseURL(null, general_science_question, "text/html", "UTF-8", null);
        }

        // Each topic button is paired with its section container and a listener code, and the
        // listener receives this activity so it can reach these public fields.
        bioContainer=findViewById(R.id.main_জীব_জগৎ_সংক্রান্ত_তথ্যাবলী_scrollView_container);
        Button jibJogot=findViewById(R.id.জীব_জগৎ_সংক্রান্ত_তথ্যাবলী_Btn);
        // Shared by every topic; handleBack shows it again whenever it hides a section.
        allButtonsContainer = findViewById(R.id.All_Btn_main_scrollView_container);
        jibJogot.setOnClickListener(new GeneralScienceClickListener(this,0));
        //-------2------------------------------------
        Button pustiBtn=findViewById(R.id.পুষ্টি_ও_ভিটামিন_Btn);
        nutritionContainer =findViewById(R.id.main_পুষ্টি_ও_ভিটামিন_scrollView_container);
        pustiBtn.setOnClickListener(new GeneralScienceClickListener(this, 1));
        //-------3------------------------------------
        Button sonbohonBtn=findViewById(R.id.সংবহন_তন্ত্র_সংক্রান্ত_তথ্যাবলী_Btn);
        circulatoryContainer =findViewById(R.id.main_সংবহন_তন্ত্র_সংক্রান্ত_তথ্যাবলী_scrollView_container);
        sonbohonBtn.setOnClickListener(new GeneralScienceClickListener(this, 2));
        //-------4------------------------------------
        Button chalonGomonBtn=findViewById(R.id.চলন_গমন_সংক্রান্ত_তথ্যাবলী_Btn);
        movementContainer =findViewById(R.id.main_চলন_গমন_সংক্রান্ত_তথ্যাবলী_scrollView_container);
        chalonGomonBtn.setOnClickListener(new GeneralScienceClickListener(this, 3));
        //-------5------------------------------------
        Button jibanerBtn=findViewById(R.id.জীবন_বিজ্ঞানের_প্রশ্নাবলী_Btn);
        lifeScienceContainer =findViewById(R.id.main_জীবন_বিজ্ঞানের_প্রশ্নাবলী_scrollView_container);
        jibanerBtn.setOnClickListener(new GeneralScienceClickListener(this, 4));
        //-------6------------------------------------
        Button shobdoOAlokBtn=findViewById(R.id.শব্দ_ও_আলোক_বিজ্ঞান_Btn);
        soundLightContainer =findViewById(R.id.main_শব্দ_ও_আলোক_বিজ্ঞান_scrollView_container);
        shobdoOAlokBtn.setOnClickListener(new GeneralScienceClickListener(this, 5));
        //-------7------------------------------------
        Button poriMopokBtn=findViewById(R.id.বিভিন্ন_পরিমাপক_যন্ত্র_Btn);
        measuringToolsContainer =findViewById(R.id.main_বিভিন্ন_পরিমাপক_যন্ত্র_scrollView_container);
        poriMopokBtn.setOnClickListener(new GeneralScienceClickListener(this, 6));
        //-------8------------------------------------
        Button sokthirBtn=findViewById(R.id.বিভিন্ন_শক্তির_রূপান্তর_Btn);
        energyConversionContainer =findViewById(R.id.main_বিভিন্ন_শক্তির_রূপান্তর_scrollView_container);
        sokthirBtn.setOnClickListener(new GeneralScienceClickListener(this, 7));
        //-------9------------------------------------
        Button podartha=findViewById(R.id.পদার্থবিদ্যার_প্রশ্নাবলী_Btn);
        physicsContainer =findViewById(R.id.main_পদার্থবিদ্যার_প্রশ্নাবলী_scrollView_container);
        podartha.setOnClickListener(new GeneralScienceClickListener(this, 8));
        //-------10------------------------------------
        Button rosayonBtn=findViewById(R.id.রসায়ন_বিদ্যা_সংক্রান্ত_তথ্য_Btn);
        chemistryContainer =findViewById(R.id.main_রসায়ন_বিদ্যা_সংক্রান্ত_তথ্য_scrollView_container);
        rosayonBtn.setOnClickListener(new GeneralScienceClickListener(this, 10));
        //-------11------------------------------------
        Button bigyannerBibinnoSakhaBtn=findViewById(R.id.বিজ্ঞানের_বিভিন্ন_শাখা_ও_বিদ্যা_Btn);
        scienceBranchesContainer =findViewById(R.id.main_বিজ্ঞানের_বিভিন্ন_শাখা_ও_বিদ্যা_scrollView_container);
        bigyannerBibinnoSakhaBtn.setOnClickListener(new GeneralScienceClickListener(this, 11));
        //-------12------------------------------------
        Button generalSciencePro=findViewById(R.id.সাধারণ_প্রশ্নোত্তর_Btn);
        generalQaContainer =findViewById(R.id.main_সাধারণ_প্রশ্নোত্তর_scrollView_container);
        generalSciencePro.setOnClickListener(new GeneralScienceClickListener(this, 12));
        //-------13------------------------------------
        Button model_question_set_1=findViewById(R.id.মডেল_প্রশ্ন_সেট_১_Btn);
        // The two model-question buttons get codes 13 and 14 but have no container in this
        // activity, so handleBack never sees them.
        model_question_set_1.setOnClickListener(new GeneralScienceClickListener(this, 13));
        //-------14------------------------------------
        Button model_question_set_02=findViewById(R.id.মডেল_প্রশ্ন_সেট_২_Btn);
        model_question_set_02.setOnClickListener(new GeneralScienceClickListener(this, 14));
    }

    /**
     * Teardown releases the ad objects first, then cancels every pending piece of work, so no
     * posted task runs against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        // Destroy Banner and cancel workers
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if(interstitialAd != null) interstitialAd = null;
        // Passing null removes all callbacks and messages on this handler, which includes the
        // three-minute task if it has not fired yet.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Normally already false because onPause unregisters the receiver; the flag check prevents
        // a second unregister, which the platform rejects with an exception.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        // Only the most recent interstitial task is cancelled, because each scheduleInterstitial
        // call overwrites interstitialTask.
        if (interstitialTimerHandler != null && interstitialTask != null) {
            interstitialTimerHandler.removeCallbacks(interstitialTask);
        }
        interstitialScheduled = false;
        // reloadScheduled is cleared only when a reload was actually posted; otherwise it keeps
        // whatever value it had.
        if (reloadHandler != null && reloadTask != null) {
            reloadHandler.removeCallbacks(reloadTask);
            reloadScheduled = false;
        }
        resumed = false;

        super.onDestroy();
    }
    /**
     * Created once per activity instance, before onCreate runs, so the same receiver object is
     * registered in onResume and unregistered in onPause and onDestroy.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(8, this);

    /**
     * Builds a new interstitial for the configured unit, attaches an InterstitialAdListener
     * created with code 15 and this activity, and starts loading; the call returns before the ad
     * is ready.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new LevelPlayInterstitialAd(INTERSTITIAL_AD_UNIT_ID);
        // Set the listener to receive callbacks.
        interstitialAd.setListener(new InterstitialAdListener(15, this));
        // Load an ad.
        interstitialAd.loadAd();
    }
    /**
     * Exactly one action per back press: the first visible section in the order below is hidden
     * and the button list shown. If several sections were visible, repeated presses would close
     * them one by one in this order.
     */
    public final void handleBack(){
        // Every section field is dereferenced without a null check, so this requires onCreate to
        // have found all containers.
        if (bioContainer.getVisibility() == View.VISIBLE) {
            bioContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (nutritionContainer.getVisibility() == View.VISIBLE) {
            nutritionContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (circulatoryContainer.getVisibility() == View.VISIBLE) {
            circulatoryContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (movementContainer.getVisibility() == View.VISIBLE) {
            movementContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (lifeScienceContainer.getVisibility() == View.VISIBLE) {
            lifeScienceContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (soundLightContainer.getVisibility() == View.VISIBLE) {
            soundLightContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (measuringToolsContainer.getVisibility() == View.VISIBLE) {
            measuringToolsContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (energyConversionContainer.getVisibility() == View.VISIBLE) {
            energyConversionContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (physicsContainer.getVisibility() == View.VISIBLE) {
            physicsContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (chemistryContainer.getVisibility() == View.VISIBLE) {
            chemistryContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (scienceBranchesContainer.getVisibility() == View.VISIBLE) {
            scienceBranchesContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else if (generalQaContainer.getVisibility() == View.VISIBLE) {
            generalQaContainer.setVisibility(View.GONE);
            allButtonsContainer.setVisibility(View.VISIBLE);
        }
        else {
            // With no topic section open, back falls through to the default AppCompat handling,
            // which normally finishes the activity.
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the active network reports a Wi-Fi or cellular transport; for
     * example, an Ethernet-only connection yields false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        // Each null step (no service, no active network, no capabilities) is treated as offline
        // rather than thrown.
        Network network = cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        if (capabilities == null) return false;

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Static helper operating on the passed activity. It only acts when online,
     * MainActivity.isActive is true and bannerCreated is false; otherwise the call is silently
     * ignored.
     */
    public static void loadBannerAd(GeneralScienceActivity s) {
        // double-check conditions before making network call
        if (s.isNetworkAvailable() && MainActivity.isActive && !s.bannerCreated) {
            if (!s.isNetworkAvailable()) {
                return;
            }
            // The container is looked up on every qualifying call, not in onCreate, so
            // bannerContainer stays null until the first banner load.
            s.bannerContainer = s.findViewById(R.id.bannerAdContainer);
            if (s.bannerAd == null) {
                s.bannerAd = new LevelPlayBannerAdView(s, BANNER_AD_UNIT_ID);
                // The height is 50 dp converted to pixels and truncated; for example, density 2.75
                // gives 137.5, which becomes 137 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (50 * s.getResources().getDisplayMetrics().density)
                );
                s.bannerAd.setLayoutParams(layoutParams);
                s.bannerAd.setBannerListener(new GeneralScienceBannerListener(s));
                // Clears the container first so only this banner view ends up inside it.
                s.bannerContainer.removeAllViews();
                s.bannerContainer.addView(s.bannerAd);
                s.bannerAd.loadAd();
            } else {
                // Once the view exists, later calls just request a new ad into the same view
                // instead of rebuilding it.
                s.bannerAd.loadAd();
            }
        }
    }

    /**
     * Does nothing while interstitialScheduled is true. Otherwise it makes sure an interstitial is
     * loading, then posts a GeneralScienceAdTask with code 0 to run 4000 ms (4 s) later.
     */
    public static void scheduleInterstitial(GeneralScienceActivity s) {
        if(!s.interstitialScheduled){
            if (s.interstitialAd == null) s.loadInterstitialAd();
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, such as the main thread.
            s.interstitialTimerHandler = new Handler();
            s.interstitialTask = new GeneralScienceAdTask(s, 0);
            s.interstitialTimerHandler.postDelayed(s.interstitialTask, 4000);
        }

    }

    /**
     * Posts at most one pending reload: while reloadScheduled is true, further calls, including
     * each onResume, return at once.
     */
    public final void scheduleAdReload() {
        if(reloadScheduled) return;
        reloadScheduled = true;
        reloadHandler = new Handler();
        reloadTask = new GeneralScienceAdTask(this, 1);
        // 80000 ms is 80 seconds; the GeneralScienceAdTask with code 1 runs on the handler created
        // just above.
        reloadHandler.postDelayed(reloadTask, 80000);
    }

    /**
     * Routes both the system back gesture and the on-screen back button through the same
     * section-closing logic.
     */
    @Override
    public final void onBackPressed() {
        handleBack();
    }
    @Override
    public final void onPause() {
        // Cleared first so anything checking the flag during the rest of the pause sees the
        // activity as no longer in the foreground.
        resumed = false;
        if (bannerAd != null) bannerAd.pauseAutoRefresh();
        // The receiver is unregistered while paused, so connectivity changes are only received
        // between onResume and onPause.
        if (receiverRegistered) { unregisterReceiver(connectivityReceiver); receiverRegistered = false; }
        // IronSource.onPause and IronSource.onResume forward this activity's lifecycle to the
        // IronSource mediation SDK.
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        resumed = true;
        if (bannerAd != null) bannerAd.resumeAutoRefresh();
        // Re-registers for connectivity broadcasts each time the activity comes back; a
        // registration may deliver the current sticky state at once.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        // Starts the 80-second reload on the first resume, and again on any later resume after
        // onDestroy has cleared the flag.
        if (!reloadScheduled) {
            scheduleAdReload();
        }
        IronSource.onResume(this);
        super.onResume();
    }
}
