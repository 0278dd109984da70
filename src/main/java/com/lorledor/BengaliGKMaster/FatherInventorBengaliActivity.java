/*
 * Shows one Bengali general-knowledge screen made of stacked LinearLayout section containers,
 * choosing which section to show from the ButtonName intent extra and letting system back step
 * from a sub-section to the section list. The same activity drives ads: a banner through the
 * static loadBanner, an interstitial built by loadInterstitial, and two delayed
 * InterstitialReloadTask posts, one after 4 seconds from scheduleInterstitial and one after 80
 * seconds from scheduleDelayedAd. The lifecycle methods pair up the shared state: onResume
 * registers the connectivity receiver and resumes banner refresh, onPause undoes both, and
 * onDestroy cancels pending callbacks and releases the ad objects.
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

import androidx.activity.DelayedActivityTask;
import androidx.appcompat.app.AppCompatActivity;


import app.callbacks.InventorTabClickListener;
import app.callbacks.InventorAdListener;
import app.callbacks.InterstitialReloadTask;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;

import app.versions.ActivityAdInitListener;

public class FatherInventorBengaliActivity extends AppCompatActivity {
    /**
     * loadBanner does nothing while this is true.
     */
    public boolean bannerShown = false;
    /**
     * Handler bound to the thread that constructs the activity; it carries the three-minute
     * DelayedActivityTask, and onDestroy clears everything queued on it.
     */
    public final Handler handler = new Handler();
    public LinearLayout allSectionsContainer, writerSectionContainer, poetSectionContainer, poetTitleSectionContainer,fatherSectionContainer,inventorSectionContainer,bannerContainer;
    public Button backButton;
    public LevelPlayBannerAdView bannerAdView;
    public LevelPlayInterstitialAd interstitialAd;
    public int pendingCount = 0;

    /**
     * Starts true, set true in onResume and false in onPause and onDestroy, so it follows whether
     * the activity is in the foreground.
     */
    public boolean isResumed = true;
    /**
     * Guards both registerReceiver and unregisterReceiver, so the receiver is registered at most
     * once and never unregistered twice, which would throw IllegalArgumentException.
     */
    public boolean receiverRegistered = false;
    public Handler interstitialHandler;
    public InterstitialReloadTask interstitialRunnable;
    public boolean interstitialScheduled = false;

    public Handler delayedHandler;
    public InterstitialReloadTask delayedRunnable;
    /**
     * Set by scheduleDelayedAd and, within this file, cleared only in onDestroy, so repeated
     * onResume calls do not stack extra posts.
     */
    public boolean delayedScheduled=false;

    public boolean adsEnabled=false;

    public static final int DEFAULT_INDEX =0;
    public static final int INITIAL_FLAG = 0;

    /**
     * Constructed with 7 and this activity; it is registered for CONNECTIVITY_ACTION only between
     * onResume and onPause.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(7, this);

    // Loads the banner ad into its container when a network is available
    public static void loadBanner(FatherInventorBengaliActivity activity) {
        // Both the network check and MainActivity.isActive must pass, and bannerShown must still be
        // false; otherwise the call does nothing, so repeated calls after a banner is shown are
        // ignored.
        if (activity.isNetworkAvailable() && MainActivity.isActive && !activity.bannerShown && activity.isNetworkAvailable()) {
            // The container is looked up on every call, but the banner view is created only once;
            // later calls just reload the existing view.
            activity.bannerContainer = activity.findViewById(R.id.bannerAdContainer);
            LevelPlayBannerAdView view = activity.bannerAdView;
            if (view == null) {
                activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");
                // The height is 50 dp converted to pixels, so at density 2.0 it is 100 px and at
                // 3.0 it is 150 px; the width matches the parent.
                activity.bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (50 * activity.getResources().getDisplayMetrics().density)));
                activity.bannerAdView.setBannerListener(new InventorAdListener(activity));
                // Clearing the container first leaves the new banner as its only child.
                activity.bannerContainer.removeAllViews();
                activity.bannerContainer.addView(activity.bannerAdView);
                activity.bannerAdView.loadAd();
            } else {
                view.loadAd();
            }
        }
    }

    // Loads the interstitial if needed and posts the interstitial task after a short delay
    public static void scheduleInterstitial(FatherInventorBengaliActivity activity) {
        if (!activity.interstitialScheduled) {
            if (activity.interstitialAd == null) {
                // Loading starts before the delayed task is posted, so the ad has the 4000 ms
                // delay in which to load.
                activity.loadInterstitial();
            }
            // A fresh Handler is made on each call; the task, built with argument 0, runs after
            // 4000 ms and is kept in interstitialRunnable so onDestroy can cancel it.
            activity.interstitialHandler = new Handler();
            activity.interstitialHandler.postDelayed(activity.interstitialRunnable = new InterstitialReloadTask(activity, 0), 4000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_inventor_bengali);

        // Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE marks the window secure, so the system blocks screenshots of it and shows it
        // blank on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // This task runs once, 3 * 60 * 1000 = 180000 ms (three minutes) after creation, unless
        // onDestroy removes it first.
        handler.postDelayed(new DelayedActivityTask(15, this), 3*60*1000L);

        allSectionsContainer = findViewById(R.id.All_Btn_main_scrollView_container);
        writerSectionContainer =findViewById(R.id.main_লেখক_ও_তাদের_বিখ্যাত_রচনাসমগ্র_scrollView_container);
        poetSectionContainer =findViewById(R.id.main_কবি_ও_ছদ্মনাম_scrollView_container);
        poetTitleSectionContainer =findViewById(R.id.main_কবি_ও_তাদের_বিশেষ_উপাধি_scrollView_container);
        fatherSectionContainer =findViewById(R.id.main_বিভিন্ন_বিষয়ের_জনক_scrollView_container);
        inventorSectionContainer =findViewById(R.id.main_আবিষ্কার_ও_আবিষ্কারক_scrollView_container);
        backButton = findViewById(R.id.backpressbtn);
        TextView titleText = findViewById(R.id.TitelText);

        // The back button and the three section buttons share InventorTabClickListener and are
        // told apart by index: 0 for back, 1 to 3 for the sections.
        backButton.setOnClickListener(new InventorTabClickListener(this, DEFAULT_INDEX));

        // TextView
        TextView lekhok_o_bikhatoTextView = findViewById(R.id.লেখক_ও_তাদের_বিখ্যাত_রচনাসমগ্রTextView);
        String lekhok = getString(R.string.lekhok_o_bikhato_rochonasomogra);

        // The Html.fromHtml overload that takes a mode flag exists only from API 24 (N), so older
        // devices use the one-argument form; the same split is repeated for each string resource
        // below, which lets these resources hold HTML markup.
        lekhok_o_bikhatoTextView .setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ?  Html.fromHtml(lekhok, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(lekhok)
        );

        TextView kobi_o_choddonamTextView = findViewById(R.id.কবি_ও_ছদ্মনামTextView);
        String choddonam = getString(R.string.kobi_sahitik_o_choddoonam);

        kobi_o_choddonamTextView.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ?  Html.fromHtml(choddonam, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(choddonam)
        );

        TextView kobi_o_bises_upadhiTextView = findViewById(R.id.কবি_ও_তাদের_বিশেষ_উপাধিTextView);
        String bises_upadhi = getString(R.string.kobi_o_tader_bises_upadhi);

        kobi_o_bises_upadhiTextView.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ?  Html.fromHtml(bises_upadhi, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(bises_upadhi)
        );

        TextView bibinno_jiniser_jonokTextView = findViewById(R.id.বিভিন্ন_বিষয়ের_জনকTextView);
        String jonok = getString(R.string.bivinno_bisoyer_jonok);

        bibinno_jiniser_jonokTextView.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ?  Html.fromHtml(jonok, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(jonok)
        );

        TextView bibinno_jiniser_abiskarTextView = findViewById(R.id.আবিষ্কার_ও_আবিষ্কারকTextView);
        String abiskarok = getString(R.string.bivinno_jiniser_abiskar_o_abiskarok);

        bibinno_jiniser_abiskarTextView.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ?  Html.fromHtml(abiskarok, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(abiskarok)
        );

        // Button
        Button lekhok_o_bikhatoBtn = findViewById(R.id.লেখক_ও_তাদের_বিখ্যাত_রচনাসমগ্র_Btn);
        Button kobi_o_choddonamBtn = findViewById(R.id.কবি_ও_ছদ্মনাম_Btn);
        Button kobi_o_bises_upadhiBtn = findViewById(R.id.কবি_ও_তাদের_বিশেষ_উপাধি_Btn);


        lekhok_o_bikhatoBtn.setOnClickListener(new InventorTabClickListener(this, DEFAULT_INDEX+1));
        kobi_o_choddonamBtn.setOnClickListener(new InventorTabClickListener(this, DEFAULT_INDEX+2));
        kobi_o_bises_upadhiBtn.setOnClickListener(new InventorTabClickListener(this, DEFAULT_INDEX+3));


        // bengali_sahittyo shows the section list, while father and inventor hide it and show one
        // section with its own title; a missing or unrecognised extra leaves the visibility set by
        // the layout.
        String buttonName = getIntent().getStringExtra("ButtonName");
        if (buttonName != null) {
            if (buttonName.equals("bengali_sahittyo")) {
                allSectionsContainer.setVisibility(View.VISIBLE);
            } else if (buttonName.equals("father")) {
                allSectionsContainer.setVisibility(View.GONE);
                titleText.setText("\u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09ac\u09bf\u09b7\u09af\u09bc\u09c7\u09b0 \u099c\u09a8\u0995");
                fatherSectionContainer.setVisibility(View.VISIBLE);
            } else if (buttonName.equals("inventor")) {
                titleText.setText("\u0986\u09ac\u09bf\u09b7\u09cd\u0995\u09be\u09b0 \u0993 \u0986\u09ac\u09bf\u09b7\u09cd\u0995\u09be\u09b0\u0995");
                allSectionsContainer.setVisibility(View.GONE);
                inventorSectionContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onBackPressed() {
        // System back goes through showMainSection instead of finishing directly.
        showMainSection();
    }

    public final void showMainSection() {

            // Only the writer, poet and poet-title sections step back to the list. When the father
            // or inventor section, or the list itself, is showing, no branch matches and the
            // activity goes back normally. The checks run in order, so if several sections were
            // visible, only the first one found is hidden.
            if (writerSectionContainer.getVisibility() == View.VISIBLE) {
                writerSectionContainer.setVisibility(View.GONE);
                allSectionsContainer.setVisibility(View.VISIBLE);
            } else if (poetSectionContainer.getVisibility() == View.VISIBLE) {
                poetSectionContainer.setVisibility(View.GONE);
                allSectionsContainer.setVisibility(View.VISIBLE);
            } else if (poetTitleSectionContainer.getVisibility() == View.VISIBLE) {
                poetTitleSectionContainer.setVisibility(View.GONE);
                allSectionsContainer.setVisibility(View.VISIBLE);
            }  else {
            super.onBackPressed(); // Normal back behavior
        }
    }

    /**
     * Only Wi-Fi or cellular transport counts. No connectivity service, no active network, missing
     * capabilities, or an active network with neither transport, such as Ethernet alone, all
     * return false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                return caps != null && (
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                );
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        isResumed = true;
        if (bannerAdView != null) {
            bannerAdView.resumeAutoRefresh();
        }

        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        // Scheduling from onResume, not onCreate, ties the first post to the activity becoming
        // visible; the flag check keeps later resumes from posting again.
        if (!delayedScheduled) {
            scheduleDelayedAd();
        }

        // The IronSource SDK is told of each resume here and of each pause in onPause.
        IronSource.onResume(this);

        super.onResume();

    }

    public final void scheduleDelayedAd() {
        if (delayedScheduled) return;
        delayedScheduled = true;
        delayedHandler = new Handler();
        // The delay is 80 * 1000 = 80000 ms. The task is built with argument 1, unlike the 0 used
        // by scheduleInterstitial, and is stored so onDestroy can remove it.
        delayedHandler.postDelayed(delayedRunnable = new InterstitialReloadTask(this, 1), 80 * 1000L);
    }

    @Override
    public final void onPause() {
        isResumed = false;
        if (bannerAdView != null) {
            bannerAdView.pauseAutoRefresh();
        }
        // Unregistering here stops connectivity broadcasts from reaching the receiver while the
        // activity is paused; onResume registers it again.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public final void onDestroy() {

        if (bannerAdView != null) {
            // destroy releases the banner's resources, and nulling the field makes any later
            // loadBanner call build a new view.
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // Removes the pending three-minute DelayedActivityTask and anything else posted on
        // handler.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Normally onPause has already unregistered the receiver; the flag prevents a second
        // unregister.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        if (interstitialHandler != null && interstitialRunnable != null) {
            interstitialHandler.removeCallbacks(interstitialRunnable);
        }
        interstitialScheduled = false;
        // delayedScheduled is reset only when a delayed task was posted, while
        // interstitialScheduled is reset in every case.
        if (delayedHandler != null && delayedRunnable != null) {
            delayedHandler.removeCallbacks(delayedRunnable);
            delayedScheduled = false;
        }

        isResumed = false;

        super.onDestroy();
    }


    public final void loadInterstitial() {
        // Each call makes a new interstitial object that replaces any earlier one in
        // interstitialAd and starts loading it at once; the listener is built with 21 and this
        // activity.
        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setListener(new ActivityAdInitListener(21, this));
        interstitialAd.loadAd();
    }


}
