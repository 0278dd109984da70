/*
 * Listens for native ad load results on the all-subject screen and fills the given container. On a
 * successful load it inflates the native ad layout, copies the ad's title, body, call-to-action
 * and icon into it, registers the views with the ad, and replaces the container's contents. On a
 * failed load it retries with a growing delay, using the activity's shared retry counter. Once the
 * retry limit is passed, it shows a plain "Ad not available" text instead.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.R;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.concurrent.TimeUnit;

public final class NativeAdListener implements LevelPlayNativeAdListener {

    public final AllSubjectOnlineQuestionActivity activity;
    /**
     * The container is replaced entirely on success and on final failure, so it should hold
     * nothing but the ad slot.
     */
    public final FrameLayout container;

    public NativeAdListener(AllSubjectOnlineQuestionActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo) {
    }

    @Override
    public final void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo) {
    }

    @Override
    public final void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo) {
        AllSubjectOnlineQuestionActivity a = this.activity;
        // The retry counter is reset on any successful load, so later failures start their backoff
        // from 2 seconds again.
        a.nativeAdRetryCount = 0;

        NativeAdLayout layout = (NativeAdLayout) LayoutInflater.from(a)
                .inflate(R.layout.ironsource_native_ad_layout, null);

        // Nothing is shown if the layout or its media view cannot be found, and the container
        // keeps its old content.
        if (layout == null) return;

        TextView title = layout.findViewById(R.id.native_ad_title);
        TextView desc = layout.findViewById(R.id.native_ad_description);
        Button cta = layout.findViewById(R.id.native_ad_cta);
        LevelPlayMediaView mediaView = layout.findViewById(R.id.native_ad_media);
        ImageView icon = layout.findViewById(R.id.ad_app_icon);

        if (mediaView == null) return;

        String titleText = ad.getTitle();
        if (titleText != null) title.setText(titleText);

        String descText = ad.getBody();
        if (descText != null) desc.setText(descText);

        String ctaText = ad.getCallToAction();
        // An empty call-to-action is treated like null, so the button keeps the text from the
        // layout.
        if (ctaText != null && !ctaText.isEmpty()) cta.setText(ctaText);

        NativeAdDataInterface.Image imageData = ad.getIcon();
        if (imageData != null && imageData.getDrawable() != null) {
            icon.setImageDrawable(imageData.getDrawable());
        } else {
            // Without an icon drawable, the icon view is hidden rather than left blank.
            icon.setVisibility(View.GONE);
        }

        layout.setTitleView(title);
        layout.setBodyView(desc);
        layout.setCallToActionView(cta);
        layout.setMediaView(mediaView);
        layout.setIconView(icon);

        // The ad views are registered only after all of them are assigned to the layout, so the ad
        // is linked to every view.
        layout.registerNativeAdViews(ad);

        ViewGroup parent = this.container;
        parent.removeAllViews();
        parent.addView(layout);
    }

    @Override
    public final void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error) {

        AllSubjectOnlineQuestionActivity a = this.activity;

        boolean retry = false;
        // Failures with a count from 0 to 4 retry. Each retry raises the count, so after five
        // retries the count is 5 and the next failure shows the fallback text.
        if (a.nativeAdRetryCount <= 4) {
            retry = true;
        }

        ViewGroup parent = this.container;

        if (!retry) {
            TextView fallback = new TextView(a);
            fallback.setText("Ad not available");
            fallback.setTextSize(16f);
            fallback.setGravity(android.view.Gravity.CENTER);
            parent.removeAllViews();
            parent.addView(fallback);
        } else {
            boolean loaded = a.isNetworkAvailable();
            // When offline, the method returns without retrying and without a fallback. The
            // container keeps what it had, and the counter is not raised.
            if (!loaded) return;

            // Exponential backoff: 2^n seconds, capped at 16 seconds
            int retryCount = ++a.nativeAdRetryCount;
            // Worked example: counts 1, 2, 3 and 4 give delays of 2, 4, 8 and 16 seconds. The
            // fifth retry, at count 5, is capped at exponent 4, so it also waits 16 seconds.
            int exponent = Math.min(4, retryCount);
            long delayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(2, exponent));

            int retries = a.nativeAdRetryCount;

            Handler handler = new Handler(Looper.getMainLooper());
            // The retry is posted on the main looper after the computed delay, carrying this
            // listener, the ad and the container with mode 2.
            handler.postDelayed(new androidx.emoji2.text.DeferredUiTask(this, ad, parent, 2), delayMs);
        }
    }


}
