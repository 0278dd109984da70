/* Stand-in for the push service (OneSignal), which no registry serves: see README, "Stand-ins". */
package com.onesignal.internal;

import android.content.Context;

/** Takes the app id and context and does nothing else. */
public final class PushService {
    public Context context;
    public String appId;

    public void initWithContext(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
}
