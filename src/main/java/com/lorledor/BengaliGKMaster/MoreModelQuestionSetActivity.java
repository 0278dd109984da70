/*
 * Lists twelve model-set buttons; each ActionClickListener gets its set name, "Set1" to "Set12",
 * the same names the question-set screen's switch accepts. A connectivity receiver stays
 * registered only between onResume and onPause. The static loadBannerAd places a 50 dp banner in
 * bannerAdContainer when the device is online and MainActivity.isActive is true. A task posted on
 * handler three minutes after creation is cleared by onDestroy and onBackPressed.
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

import app.versions.ActivityAdInitListener;

public class MoreModelQuestionSetActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public LevelPlayBannerAdView bannerView;
    public LinearLayout bannerContainer;
    public boolean bannerLoaded = false;
    public final Handler handler = new Handler();
    public boolean receiverRegistered = false;
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(13, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_model_question_set);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 3 × 60 × 1000 = 180000 ms, three minutes.
        handler.postDelayed(new DelayedActivityTask(24, this), 3L * 60 * 1000);
        int[] buttonIds = {
                R.id.modelset1_Btn, R.id.modelset2_Btn, R.id.modelset3_Btn, R.id.modelset4_Btn,
                R.id.modelset5_Btn, R.id.modelset6_Btn, R.id.modelset7_Btn, R.id.modelset8_Btn,
                R.id.modelset9_Btn, R.id.modeset10_Btn, R.id.modelset11_Btn, R.id.modelset12_Btn
        };
        // Parallel to buttonIds: the button at index i opens setName[i], so both arrays must stay
        // the same length and in the same order.
        String setName[] = new String[]{ "Set1", "Set2", "Set3", "Set4","Set5","Set6","Set7","Set8","Set9","Set10","Set11","Set12"};
        for (int i = 0; i < buttonIds.length; i++) {
            Button btn = findViewById(buttonIds[i]);
             btn.setOnClickListener(new ActionClickListener(MoreModelQuestionSetActivity.this, setName[i], 1));
        }
        ((Button) findViewById(R.id.backpressbtn)).setOnClickListener(new FinishClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        // Restarts the banner refresh stopped in onPause.
        if (bannerView != null) bannerView.resumeAutoRefresh();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // A null token removes every pending callback, the three-minute task of onCreate included.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Runs the same cleanup as onDestroy before finishing.
     */
    @Override
    public final void onBackPressed() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        finish();
    }

    public static void loadBannerAd(MoreModelQuestionSetActivity activity) {
        if (!activity.isNetworkAvailable() || !MainActivity.isActive) return;
        if (activity.bannerLoaded) return;
        if (!activity.isNetworkAvailable()) {
            return;
        }
        activity.bannerContainer = activity.findViewById(R.id.bannerAdContainer);
        // The first call creates the banner and adds it to the container; later calls reload the
        // existing view.
        if (activity.bannerView == null) {
            activity.bannerView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");
            // 50 dp becomes pixels by scaling with display density; for example, density 2.0 gives
            // 100 px.
            int heightPx = (int) (50 * activity.getResources().getDisplayMetrics().density);
            activity.bannerView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            heightPx
                    )
            );
            activity.bannerView.setBannerListener(new ActivityAdInitListener(23, activity));
            // The container is cleared first, so it holds only this banner.
            activity.bannerContainer.removeAllViews();
            activity.bannerContainer.addView(activity.bannerView);
            activity.bannerView.loadAd();
        } else {
            activity.bannerView.loadAd();
        }
    }

    /**
     * Uses the same rule as the question-set screen: only an active Wi-Fi or cellular network
     * counts.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && (
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        );
    }

    @Override
    public final void onPause() {
        // Auto refresh is paused while the screen is not in the foreground.
        if (bannerView != null) bannerView.pauseAutoRefresh();
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
        super.onPause();
    }
}
