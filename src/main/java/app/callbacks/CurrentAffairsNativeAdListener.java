/*
 * Fills a container with a LevelPlay native ad for CurrentAffairsActivity and retries failed loads
 * with growing delays. onAdLoadFailed and onAdLoaded share the activity's retryCount: each failure
 * that gets a retry raises it, a successful load resets it to zero, and once it is above 4 the
 * next failure shows a fixed text instead. onAdLoaded inflates the ad layout, copies the ad's
 * title, body, call to action and icon into it, registers those views with the ad and swaps the
 * layout into the container. Clicks and impressions are ignored.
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

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.R;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.concurrent.TimeUnit;

public final class CurrentAffairsNativeAdListener implements LevelPlayNativeAdListener {
    public final CurrentAffairsActivity activity;
    public final FrameLayout container;

    public CurrentAffairsNativeAdListener(CurrentAffairsActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo) {
    }

    @Override
    public final void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error) {
        CurrentAffairsActivity activity = this.activity;
        // This check runs before the network test and the increment, so after five scheduled
        // retries (retryCount 5) the next failure gives up and replaces whatever the container
        // held with a centred message.
        if (activity.retryCount > 4) {
            TextView errorText = new TextView(activity);
            errorText.setText("Ad not available");
            errorText.setTextSize(16);
            errorText.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(errorText);
            return;
        }
        // Without a network the failure is dropped with no retry and no counting, so retryCount
        // keeps its value.
        if (!activity.isNetworkAvailable()) {
            return;
        }
        // The count goes up before the delay is computed, so the first retry waits 2^1 = 2 s, then
        // 4 s and 8 s, and from the fourth retry on 16 s.
        activity.retryCount++;
        // Retry with exponential backoff, capped at 2^4 seconds.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(4, activity.retryCount)));
        // The handler is bound to the main looper, so the retry task runs on the UI thread
        // whichever thread delivered the failure.
        Handler handler = new Handler(Looper.getMainLooper());
        int target = activity.retryCount;
        // Posts the deferred task with this listener, the ad and the container after the computed
        // delay.
        handler.postDelayed(
                new androidx.emoji2.text.DeferredUiTask(this, ad, container, 3),
                delay);
    }

    @Override
    public final void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo) {
        CurrentAffairsActivity activity = this.activity;
        // A successful load resets the counter, so a later failure starts backoff again at 2 s and
        // the give-up threshold counts afresh.
        activity.retryCount = 0;
        // Inflated with no parent; the view is attached only at the end, after its fields are
        // filled and registered.
        NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ironsource_native_ad_layout, null);
        if (adLayout == null) return;
        TextView title = adLayout.findViewById(R.id.native_ad_title);
        TextView desc = adLayout.findViewById(R.id.native_ad_description);
        Button cta = adLayout.findViewById(R.id.native_ad_cta);
        LevelPlayMediaView media = adLayout.findViewById(R.id.native_ad_media);
        ImageView appIcon = adLayout.findViewById(R.id.ad_app_icon);
        // Returns without touching the container when the media view is missing, so any earlier
        // content stays in place.
        if (media == null) return;
        String t = ad.getTitle();
        if (t != null) title.setText(t);
        String body = ad.getBody();
        if (body != null) desc.setText(body);
        String action = ad.getCallToAction();
        // An empty call-to-action string is skipped as well as null, keeping the button's layout
        // text; title and body skip only null.
        if (action != null && !action.isEmpty()) cta.setText(action);
        NativeAdDataInterface.Image icon = ad.getIcon();
        // Without a drawable the icon view is hidden rather than left blank.
        if (icon != null && icon.getDrawable() != null) {
            appIcon.setImageDrawable(icon.getDrawable());
        } else {
            appIcon.setVisibility(View.GONE);
        }
        adLayout.setTitleView(title);
        adLayout.setBodyView(desc);
        adLayout.setCallToActionView(cta);
        adLayout.setMediaView(media);
        adLayout.setIconView(appIcon);
        // Called after every set*View call, so the layout's assigned views are in place when the
        // ad is bound to them.
        adLayout.registerNativeAdViews(ad);
        // Clearing first leaves only this ad in the container, replacing an earlier ad or the
        // failure text.
        container.removeAllViews();
        container.addView(adLayout);
    }
}
