/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialises the SDK: reports success on the main looper, or failure when a test asked for one. */
public final class LevelPlay {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, NATIVE_AD }

    /** Set by a test: the next init, or the next ad load, fails once. */
    public static boolean failNextInit;
    public static boolean failNextLoad;

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        final boolean fail = failNextInit;
        failNextInit = false;
        post(() -> {
            if (fail) {
                listener.onInitFailed(new LevelPlayInitError(509, "Init failed (stand-in)"));
            } else {
                listener.onInitSuccess(new LevelPlayConfiguration(request.appKey));
            }
        });
    }

    /** Takes the one-shot load failure switch. */
    public static boolean takeLoadFailure() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
