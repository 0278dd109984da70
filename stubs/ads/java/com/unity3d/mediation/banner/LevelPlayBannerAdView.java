/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/** A banner: a plain placeholder strip that reports loaded, then displayed, on the main looper. */
public class LevelPlayBannerAdView extends FrameLayout {
    public final String adUnitId;
    public LevelPlayBannerAdViewListener listener;
    public boolean destroyed;
    public boolean autoRefreshPaused;
    public int loadCount;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadCount++;
        final boolean fail = LevelPlay.takeLoadFailure();
        final LevelPlayAdInfo info = new LevelPlayAdInfo(adUnitId, "BANNER");
        LevelPlay.post(() -> {
            if (destroyed || listener == null) return;
            if (fail) {
                listener.onAdLoadFailed(new LevelPlayAdError(509, "No fill (stand-in)"));
            } else {
                listener.onAdLoaded(info);
                listener.onAdDisplayed(info);
            }
        });
    }

    public void pauseAutoRefresh() {
        autoRefreshPaused = true;
    }

    public void resumeAutoRefresh() {
        autoRefreshPaused = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
