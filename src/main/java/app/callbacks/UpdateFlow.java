/*
 * Holds an activity, an update manager and a pending flag in untyped fields that callers fill in,
 * and casts them when used. showUpdateDialog builds a non-cancelable dialog whose positive button
 * calls launchUpdate through LinkOrUpdateClickListener. It then hands the builder to a task run on
 * the UI thread. launchUpdate asks the update manager for an immediate update, else a flexible
 * one, and opens the store listing when neither is allowed or starting fails.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Drives the in-app update flow for an activity, falling back to the
 * Play Store listing.
 */
public final class UpdateFlow {
    /**
     * Must be an Activity by the time any method runs; each method casts it.
     */
    public Object activity;
    /**
     * Cast to AppUpdateManager in launchUpdate, so it must be set before an update is launched.
     */
    public Object helper;
    /**
     * Cleared by UpdateTaskListener when an update-info request finishes, whether it succeeded or
     * failed.
     */
    public boolean pending;

    public final void openStoreListing() {
        final Object activity = this.activity;
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + ((Activity) activity).getPackageName()));
            // Limited to the Play Store package; if no app handles the intent, startActivity
            // throws and the empty catch leaves the user with no action.
            intent.setPackage("com.android.vending");
            ((Activity) activity).startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void showUpdateDialog(final AppUpdateInfo info) {
        final Object activity = this.activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
        builder.setTitle("\u09a8\u09a4\u09c1\u09a8 \u0986\u09aa\u09a1\u09c7\u099f \u09aa\u09be\u0993\u09af\u09bc\u09be \u0997\u09c7\u099b\u09c7");
        builder.setMessage("\u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u0985\u09ac\u09b6\u09cd\u09af\u0987 \u09a8\u09a4\u09c1\u09a8 \u09ad\u09be\u09b0\u09cd\u09b8\u09a8\u09c7 \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964");
        // Back presses and outside taps do not dismiss the dialog, leaving the positive button as
        // its only action.
        builder.setCancelable(false);
        // Kind 1 routes the click to launchUpdate on this flow with the same info.
        builder.setPositiveButton("\u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09c1\u09a8", new LinkOrUpdateClickListener(this, 1, info));
        ((Activity) activity).runOnUiThread(
                new androidx.emoji2.text.DeferredUiTask(this, builder, info, 5));
    }

    public final void launchUpdate(AppUpdateInfo info) {
        try {
            // These values match Play Core's AppUpdateType constants, with IMMEDIATE as 1 and
            // FLEXIBLE as 0.
            final int UPDATE_TYPE_IMMEDIATE = 1;
            if (info.isUpdateTypeAllowed(UPDATE_TYPE_IMMEDIATE)) {
                ((AppUpdateManager) this.helper).startUpdateFlowForResult(info, UPDATE_TYPE_IMMEDIATE, (Activity) this.activity, 100);
                return;
            }
            final int UPDATE_TYPE_FLEXIBLE = 0;
            if (info.isUpdateTypeAllowed(UPDATE_TYPE_FLEXIBLE)) {
                ((AppUpdateManager) this.helper).startUpdateFlowForResult(info, UPDATE_TYPE_FLEXIBLE, (Activity) this.activity, 100);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither update type is allowed or starting the flow threw.
        openStoreListing();
    }
}
