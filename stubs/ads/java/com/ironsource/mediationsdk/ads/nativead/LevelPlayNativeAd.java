/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlay;

/** A native ad with no content: its texts and icon are null, so the layout keeps its own. */
public class LevelPlayNativeAd implements NativeAdDataInterface {
    public final String placementName;
    public final LevelPlayNativeAdListener listener;
    public boolean destroyed;
    public int loadCount;

    LevelPlayNativeAd(String placementName, LevelPlayNativeAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    /**
     * The real SDK requests an ad over the network; this stub makes no request, fixes success or
     * failure when loadAd is called, and drops the callback if destroyAd ran first.
     */
    public void loadAd() {
        loadCount++;
        final boolean fail = LevelPlay.takeLoadFailure();
        LevelPlay.post(() -> {
            if (destroyed || listener == null) return;
            if (fail) {
                listener.onAdLoadFailed(this, new IronSourceError(509, "No fill (stand-in)"));
            } else {
                listener.onAdLoaded(this, new AdInfo("stand-in"));
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public Image getIcon() {
        return null;
    }

    public static final class Builder {
        private String placementName;
        private LevelPlayNativeAdListener listener;

        public Builder withPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public Builder withListener(LevelPlayNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LevelPlayNativeAd build() {
            return new LevelPlayNativeAd(placementName, listener);
        }
    }
}
