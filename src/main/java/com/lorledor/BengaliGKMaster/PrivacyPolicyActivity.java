/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView with JavaScript
 * enabled, and a back button that finishes the screen. A LevelPlay banner is loaded three minutes
 * after creation through the same guarded, single-view loadBanner used by the other screens.
 * onResume registers the connectivity receiver and resumes banner refresh, and onPause undoes
 * both. onBackPressed and onDestroy each destroy the banner, cancel pending handler work and
 * unregister the receiver if it is still registered.
 */
package com.lorledor.BengaliGKMaster;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.WebViewSetup;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ExternalLinkWebClient;
import app.callbacks.FinishClickListener;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import support.InterstitialAdListener;
import support.DispatchReceiver;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    public WebView policyWebView;
    public LinearLayout bannerAdContainer;

    // LevelPlay banner
    public LevelPlayBannerAdView bannerAdView;
    public boolean bannerLoaded = false;
    /**
     * Returns early without Wi-Fi or cellular network, when MainActivity.isActive is false, or
     * when bannerLoaded is set. The banner is built and added to the container once; later calls
     * only reload it.
     */
    public static void loadBanner(PrivacyPolicyActivity activity) {
        if (!activity.isNetworkAvailable()) return;
        if (!MainActivity.isActive) return;
        if (activity.bannerLoaded) return;

        if (!activity.isNetworkAvailable()) return;



        activity.bannerAdContainer = activity.findViewById(R.id.bannerAdContainer);

        if (activity.bannerAdView == null) {

            activity.bannerAdView = new LevelPlayBannerAdView(activity, "YOUR_BANNER_AD_UNIT_ID");

            // 50 dp times the display density gives the pixel height, such as 131 px at density
            // 2.625 after the int cast truncates.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density));

            activity.bannerAdView.setLayoutParams(lp);

            // An InterstitialAdListener created with 20 and this activity serves as the banner
            // listener.
            activity.bannerAdView.setBannerListener(new InterstitialAdListener(20, activity));

            activity.bannerAdContainer.removeAllViews();
            activity.bannerAdContainer.addView(activity.bannerAdView);

            activity.bannerAdView.loadAd();

        } else {
            activity.bannerAdView.loadAd();
        }
    }

    /**
     * Created on the thread that runs the activity's constructor, which is normally the main
     * thread. It holds the delayed banner load.
     */
    public final Handler handler = new Handler();
    public boolean receiverRegistered = false;

    /**
     * Registered in onResume and unregistered in onPause, onBackPressed or onDestroy, with
     * receiverRegistered recording which applies.
     */
    public final DispatchReceiver connectivityReceiver =
            new DispatchReceiver(16, this);

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (cm == null) return false;

        Network n = cm.getActiveNetwork();
        if (n == null) return false;

        NetworkCapabilities c = cm.getNetworkCapabilities(n);

        return c != null && (
                c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Load the banner three minutes after start
        handler.postDelayed(() ->
                loadBanner(PrivacyPolicyActivity.this), 3 * 60 * 1000);

        // WebView initialization
        policyWebView = findViewById(R.id.privacy_policy_webview);
        // JavaScript is on for the policy page.
        policyWebView.getSettings().setJavaScriptEnabled(true);
        WebViewSetup.blockLongPress(19, policyWebView);
        policyWebView.setLongClickable(false);
        policyWebView.loadUrl("file:///android_asset/Update_privacy_policy_Bengali_GK_Master.html");
        // From here on, ExternalLinkWebClient receives the WebView's navigation callbacks.
        policyWebView.setWebViewClient(new ExternalLinkWebClient(this));

        // Back button click listener
        Button backButton = findViewById(R.id.backpressbtn);
        // The back button uses FinishClickListener with mode 3 rather than calling onBackPressed.
        backButton.setOnClickListener(new FinishClickListener(this, 3));
    }

    @Override
    public final void onBackPressed() {
        // The same cleanup runs again in onDestroy; the null check and the flag turn the repeat
        // into a no-op for the banner and the receiver.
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

        if (bannerAdView != null) {
            bannerAdView.resumeAutoRefresh();
        }

        // Registering on each resume and unregistering in onPause means broadcasts arrive only
        // while the screen is in the foreground.
        if (!receiverRegistered) {
            IntentFilter filter =
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }

        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    public final void onPause() {

        if (bannerAdView != null) {
            bannerAdView.pauseAutoRefresh();
        }

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        IronSource.onPause(this);
        super.onPause();
    }
}
