/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.FullScreenAdListener;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayInterstitialAdListener extends FullScreenAdListener {
    void onAdClicked(LevelPlayAdInfo adInfo);

    default void onAdInfoChanged(LevelPlayAdInfo adInfo) {
    }
}
