/*
 * Shows a menu of twelve quiz subject buttons and a back button, and loads a LevelPlay banner
 * three minutes after creation. The banner view, the delayed task on handler and the connectivity
 * receiver are shared state that the lifecycle methods keep in step. onResume registers the
 * receiver and resumes banner refresh, and onPause undoes both. onBackPressed and onDestroy each
 * destroy the banner, drop pending handler work and unregister the receiver if it is still
 * registered.
 */
package com.lorledor.BengaliGKMaster;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;
import app.callbacks.FinishClickListener;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import support.DispatchReceiver;

import app.versions.ActivityAdInitListener;

public class MoreSubjectQuizActivity extends AppCompatActivity {

    public static final int ZERO = 0;
    public LinearLayout bannerAdContainer;

    // LevelPlay banner
    public LevelPlayBannerAdView bannerAdView;
    public boolean bannerLoaded = false;
    /**
     * Returns early when there is no Wi-Fi or cellular network, when MainActivity.isActive is
     * false, or when bannerLoaded is set. The first successful call builds the banner view,
     * attaches its listener and places it in the container. Later calls only ask the existing view
     * for another load.
     */
    public static void loadBanner(MoreSubjectQuizActivity activity) {
        if (!activity.isNetworkAvailable()) return;
        if (!MainActivity.isActive) return;
        if (activity.bannerLoaded) return;

        if (!activity.isNetworkAvailable()) return;



        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);

        if (activity.bannerAdView == null) {

            activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");

            // The height turns 50 dp into pixels with the screen density, so at density 2.0 the
            // banner is 100 px tall and fills the container's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density));

            activity.bannerAdView.setLayoutParams(lp);

            activity.bannerAdView.setBannerListener(new ActivityAdInitListener(24, activity));

            // Clearing the container first leaves the new banner as its only child.
            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(activity.bannerAdView);

            activity.bannerAdView.loadAd();

        } else {
            // The existing view is reused, so no second view or listener is created.
            activity.bannerAdView.loadAd();
        }
    }

    /**
     * Holds the delayed banner load posted in onCreate; removeCallbacksAndMessages(null) in
     * onBackPressed and onDestroy cancels it if it has not run yet.
     */
    public final Handler handler = new Handler();
    /**
     * Keeps registerReceiver and unregisterReceiver paired, since unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered = false;

    public final DispatchReceiver connectivityReceiver =
            new DispatchReceiver(14, this);

    /**
     * Uses the active network only, and returns false when the service, the network or its
     * capabilities are null.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (cm == null) return false;

        Network n = cm.getActiveNetwork();
        if (n == null) return false;

        NetworkCapabilities c = cm.getNetworkCapabilities(n);

        // A network that reports neither Wi-Fi nor cellular transport, such as Ethernet only,
        // counts as unavailable.
        return c != null && (
                c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    @Override
    public final void onBackPressed() {
        // These steps repeat in onDestroy; the null check and the flag make the second pass skip
        // the banner and the receiver.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_subject_quiz);

        // Keeps the display awake while this screen is in the foreground.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Load the banner three minutes after start
        handler.postDelayed(() ->
                loadBanner(MoreSubjectQuizActivity.this), 3 * 60 * 1000);


        // ================= ALL BUTTON MAP =================
        int[] ids = new int[] {
                R.id.history_quiz_Btn,
                R.id.Geography_quiz_Btn,
                R.id.science_quiz_Btn,
                R.id.Indiasfreedomstruggle_Quiz_Btn,
                R.id.IndianEconomy_Quiz_Btn,
                R.id.IndianPolitics_Quiz_Btn,
                R.id.computer_Quiz_Btn,
                R.id.Environment_science_Quiz_Btn,
                R.id.IndianRailWay_Quiz_Btn,
                R.id.Sports_Quiz_btn,
                R.id.Current_Affairs_Quiz_btn,
                R.id.Model_Quiz_Btn
        };

        // Must match ids in length and order, because the loop pairs them by index: ids[0], the
        // history button, gets "History". A shorter array here would throw
        // ArrayIndexOutOfBoundsException.
        String[] subjects = new String[] {
                "History",
                "Geography",
                "Science",
                "Indiasfreedomstruggle",
                "IndianEconomy",
                "IndianPolitics",
                "Computer",
                "Environment_Science",
                "IndianRailWay",
                "Sports",
                "Current_Affairs",
                "Model_Set"
        };

        // ================= ONE LOOP FOR ALL =================
        for (int i = 0; i < ids.length; i++) {
            // If an id is missing from the layout, findViewById returns null and the next line
            // throws NullPointerException.
            Button btn = findViewById(ids[i]);
            String subject = subjects[i];
            // Each button gets its own listener that carries its subject key and the constant 2.
            btn.setOnClickListener(new ActionClickListener(this, subject, 2));
        }


        Button backBtn = findViewById(R.id.backpressbtn);
        // The back button uses its own listener rather than onBackPressed.
        backBtn.setOnClickListener(new FinishClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {

        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {

        // The banner exists only after loadBanner has run, so the first resumes may skip this
        // step.
        if (bannerAdView != null) {
            bannerAdView.resumeAutoRefresh();
        }

        // Registration happens on each resume and is undone in onPause, so the receiver gets
        // connectivity broadcasts only while the screen is in the foreground.
        if (!receiverRegistered) {
            IntentFilter filter =
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        // Forwards the lifecycle event to the IronSource SDK, matching IronSource.onPause below.
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public final void onPause() {

        if (bannerAdView != null) {
            bannerAdView.pauseAutoRefresh();
        }

        // Clears the flag so that the next onResume registers again.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        IronSource.onPause(this);
        super.onPause();
    }
}
