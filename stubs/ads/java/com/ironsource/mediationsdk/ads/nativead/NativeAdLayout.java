/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the views an ad is bound to; registering keeps the ad. */
public class NativeAdLayout extends FrameLayout {
    public View titleView, bodyView, callToActionView, iconView;
    public LevelPlayMediaView mediaView;
    public LevelPlayNativeAd nativeAd;

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(LevelPlayMediaView view) {
        mediaView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void registerNativeAdViews(LevelPlayNativeAd ad) {
        nativeAd = ad;
    }
}
