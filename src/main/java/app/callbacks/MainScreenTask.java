/*
 * Runs main-screen jobs, with the mode chosen at construction. Modes 0 and 1 start an app-update
 * check through the shared UpdateFlow, and its pending flag stops a second check from starting
 * while one is marked pending. Both modes call getAppUpdateInfo but register different
 * UpdateTaskListener modes, 2/3 or 0/1, for success and failure. Any other mode clears the
 * keep-screen-on flag.
 */
package app.callbacks;

import android.view.WindowManager;

import com.lorledor.BengaliGKMaster.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class MainScreenTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainScreenTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainActivity ctx = this.activity;
                UpdateFlow flow = ctx.interstitialHelper;
                boolean done = flow.pending;
                if (!done) {
                    // The flag is set before the async request starts, so a repeated run of this
                    // task sees pending as true and skips a second getAppUpdateInfo call.
                    flow.pending = true;
                    ((AppUpdateManager) flow.helper).getAppUpdateInfo()
                            .addOnSuccessListener(new UpdateTaskListener(flow, 2))
                            .addOnFailureListener(new UpdateTaskListener(flow, 3));
                }
                break;
            }
            case 1: {
                MainActivity ctx = this.activity;
                UpdateFlow flow = ctx.interstitialHelper;
                boolean done = flow.pending;
                if (!done) {
                    // This is the same guard as mode 0. Only the listener modes passed for the
                    // result differ.
                    flow.pending = true;
                    ((AppUpdateManager) flow.helper).getAppUpdateInfo()
                            .addOnSuccessListener(new UpdateTaskListener(flow, 0))
                            .addOnFailureListener(new UpdateTaskListener(flow, 1));
                }
                break;
            }
            default:
                MainActivity ctx = this.activity;
                // Clearing the keep-screen-on flag lets the screen sleep again.
                ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }
}
