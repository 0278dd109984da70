/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Keeps the consent and metadata flags it is given; the lifecycle calls have nothing to do here. */
public final class IronSource {
    public static boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();

    private IronSource() {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
