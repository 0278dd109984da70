/*
 * Contract for recording in-app message and notification events and reporting the resulting list
 * of influences.
 */
package influence;

import java.util.List;

public interface InfluenceTracker {
    List<Influence> getInfluences();

    void onDirectInfluenceFromIAM(String messageId);

    void onDirectInfluenceFromNotification(String notificationId);

    void onInAppMessageDismissed();

    void onInAppMessageDisplayed(String messageId);

    void onNotificationReceived(String notificationId);
}
