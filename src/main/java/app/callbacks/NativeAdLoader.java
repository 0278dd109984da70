/*
 * Fills a FrameLayout on ModelQuestionSetActivity with a native ad and retries loads that fail.
 * Each failure schedules another attempt on the main thread after a growing delay and counts it in
 * the activity's lastErrorCode. A successful load resets that count, inflates the native ad
 * layout, binds the ad's text, icon and media views, and swaps the layout into the container. Once
 * too many failures pile up, the container shows a plain "Ad not available" label instead.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.R;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.concurrent.TimeUnit;

public final class NativeAdLoader implements LevelPlayNativeAdListener {

    public final ModelQuestionSetActivity activity;
    public final FrameLayout container;

    public NativeAdLoader(ModelQuestionSetActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error) {
        final int MAX_RETRIES = 4;
        // Starting from a count of 0, five failures in a row raise it to 5 with delays of 2, 4, 8,
        // 16 and 16 seconds. The sixth failure finds 5 > 4 and shows the label without retrying.
        if (activity.lastErrorCode > MAX_RETRIES) {
            TextView textView = new TextView(activity);
            textView.setText("Ad not available");
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            container.removeAllViews();
            container.addView(textView);
            return;
        }

        // A failure while offline neither raises the count nor schedules a retry.
        if (!activity.isOnline()) {
            return;
        }

        activity.lastErrorCode++;

        // Exponential backoff: 2^retries seconds, capped at 2^MAX_RETRIES.
        long delayMs = TimeUnit.SECONDS.toMillis(
                (long) Math.pow(2, Math.min(MAX_RETRIES, activity.lastErrorCode))
        );

        // The retry is posted to the main looper, so it runs on the UI thread whichever thread
        // reported the failure.
        new Handler(Looper.getMainLooper()).postDelayed(
                new androidx.emoji2.text.DeferredUiTask(this, ad, container, 4),
                delayMs
        );
    }

    @Override
    public void onAdLoaded(LevelPlayNativeAd ad, AdInfo info) {
        // Resetting the count means a later failure starts again from a 2 second delay.
        activity.lastErrorCode = 0;

        NativeAdLayout layout = (NativeAdLayout) LayoutInflater
                .from(activity)
                .inflate(R.layout.ironsource_native_ad_layout, null);

        if (layout == null) return;

        TextView title = layout.findViewById(R.id.native_ad_title);
        TextView desc = layout.findViewById(R.id.native_ad_description);
        Button cta = layout.findViewById(R.id.native_ad_cta);
        LevelPlayMediaView media = layout.findViewById(R.id.native_ad_media);
        ImageView icon = layout.findViewById(R.id.ad_app_icon);

        // Without a media view nothing is shown, and the container keeps its current content.
        if (media == null) return;

        String titleText = ad.getTitle();
        if (titleText != null) {
            title.setText(titleText);
        }

        String bodyText = ad.getBody();
        if (bodyText != null) {
            desc.setText(bodyText);
        }

        String ctaText = ad.getCallToAction();

        if (ctaText != null && !ctaText.isEmpty()) {
            cta.setText(ctaText);
        }

        NativeAdDataInterface.Image adIcon = ad.getIcon();

        // With no icon drawable, the icon view is hidden rather than left empty.
        if (adIcon != null && adIcon.getDrawable() != null) {
            icon.setImageDrawable(adIcon.getDrawable());
        } else {
            icon.setVisibility(View.GONE);
        }

        layout.setTitleView(title);
        layout.setBodyView(desc);
        layout.setCallToActionView(cta);
        layout.setMediaView(media);
        layout.setIconView(icon);

        // The views are assigned to the layout before registerNativeAdViews is called. The
        // container is cleared only after that, so an early return above leaves the old content in
        // place.
        layout.registerNativeAdViews(ad);

        container.removeAllViews();
        container.addView(layout);
    }

    @Override
    public void onAdClicked(LevelPlayNativeAd ad, AdInfo info) {
    }

    @Override
    public void onAdImpression(LevelPlayNativeAd ad, AdInfo info) {
    }
}
