/* Stand-in for the push service (OneSignal), which no registry serves: see README, "Stand-ins". */
package notifications;

/** Hands out the one push service. */
public final class NotificationServiceHolder {
    public static final NotificationServiceHolder instance = new NotificationServiceHolder();
    private final Object service = new com.onesignal.internal.PushService();

    public Object getService() {
        return service;
    }
}
