/*
 * Shows one button per month, built at runtime from MONTHS, each wired to an ActionClickListener
 * that carries that month's name. The screen stays on, and a DelayedActivityTask is posted for
 * three minutes later; onDestroy removes it along with all other handler messages. loadBanner
 * creates the banner once and afterwards only reloads it, and its auto-refresh is paused and
 * resumed with the screen. A connectivity receiver is registered while the screen is in the
 * foreground, and receiverRegistered keeps each register matched by one unregister.
 */
package com.lorledor.BengaliGKMaster;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.DelayedActivityTask;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;
import app.callbacks.FinishClickListener;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import support.DispatchReceiver;
import support.InterstitialAdListener;

/** The list of months; each opens CurrentAffairsActivity with its month. */
public class CurrentAffairsMonthlyActivity extends AppCompatActivity {
    /**
     * Twelve names in calendar order, each used both as the button text and as the value its
     * listener carries.
     */
    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    public LevelPlayBannerAdView bannerAdView;
    public LinearLayout bannerAdContainer;
    /**
     * Once true, loadBanner returns without touching the view.
     */
    public boolean bannerLoaded = false;
    public final Handler handler = new Handler();
    public boolean receiverRegistered = false;
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(6, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs_monthly);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 3 * 60 * 1000 = 180000 ms, so the task runs three minutes after creation.
        handler.postDelayed(new DelayedActivityTask(14, this), 3L * 60 * 1000);
        LinearLayout monthContainer = findViewById(R.id.monthContainer);
        for (String month : MONTHS) {
            Button button = new Button(this);
            button.setText(month);
            button.setOnClickListener(new ActionClickListener(this, month, 0));
            monthContainer.addView(button);
        }
        findViewById(R.id.backpressbtn).setOnClickListener(new FinishClickListener(this, 0));
    }

    public static void loadBanner(CurrentAffairsMonthlyActivity activity) {
        // Needs a Wi-Fi or cellular network, MainActivity.isActive set, and no banner loaded yet.
        if (!activity.isNetworkAvailable() || !MainActivity.isActive || activity.bannerLoaded) return;
        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);
        // The view is built and added only once; later calls only reload it.
        if (activity.bannerAdView == null) {
            activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");
            activity.bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density)));
            activity.bannerAdView.setBannerListener(new InterstitialAdListener(14, activity));
            // Clearing first leaves the banner as the container's only child.
            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(activity.bannerAdView);
        }
        activity.bannerAdView.loadAd();
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // Only Wi-Fi and cellular transports count, so an Ethernet-only connection gives false.
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAdView != null) bannerAdView.resumeAutoRefresh();
        // The flag keeps register and unregister paired, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAdView != null) bannerAdView.pauseAutoRefresh();
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
    }

    @Override
    public final void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Drops the pending three-minute task so it never runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
