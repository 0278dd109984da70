/*
 * Receives the result of a Play Core update-info request for an UpdateFlow and turns it into one
 * of the flow's actions. Every path clears the flow's pending flag. Both modes resume an update
 * already in progress through launchUpdate. Both show the update dialog when an update is
 * available with an allowed in-app type.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Listens for update info results on an UpdateFlow. Mode 0 shows the update
 * dialog or opens the store listing when an update is available; other modes
 * only act on allowed updates. Mode 1 also prints failures.
 */
public final class UpdateTaskListener implements OnSuccessListener<Object>, OnFailureListener {
    public final int mode;
    public final UpdateFlow flow;

    public UpdateTaskListener(UpdateFlow flow, int mode) {
        this.mode = mode;
        this.flow = flow;
    }

    @Override
    public final void onFailure(Exception e) {
        // Every mode clears pending; the modes differ only in the stack trace.
        switch (mode) {
        case 1:
            flow.pending = false;
            e.printStackTrace();
            break;
        default:
            flow.pending = false;
            break;
        }
    }

    @Override
    public final void onSuccess(Object arg) {
        switch (mode) {
        case 0: {
            // arg is cast to AppUpdateInfo, so the listener must be attached to a task that yields
            // one.
            final AppUpdateInfo info = (AppUpdateInfo) arg;
            flow.pending = false;
            final int updateAvailability = info.updateAvailability();
            // Only these two availability values lead to an action; any other status just clears
            // pending.
            if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
                final boolean typeAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        || info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
                if (typeAllowed) {
                    flow.showUpdateDialog(info);
                } else {
                    // Mode 0 falls back to the store listing when an update exists but neither
                    // IMMEDIATE nor FLEXIBLE is allowed.
                    flow.openStoreListing();
                }
            } else if (updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // An update started earlier is still running, so it goes straight to launchUpdate
                // without a dialog.
                flow.launchUpdate(info);
            }
            break;
        }
        default: {
            final AppUpdateInfo info = (AppUpdateInfo) arg;
            flow.pending = false;
            final int status = info.updateAvailability();
            if (status == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                flow.launchUpdate(info);
            } else if (status == UpdateAvailability.UPDATE_AVAILABLE) {
                // Unlike mode 0, this mode does nothing when an update exists but no in-app type
                // is allowed.
                if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    flow.showUpdateDialog(info);
                }
            }
            break;
        }
        }
    }
}
