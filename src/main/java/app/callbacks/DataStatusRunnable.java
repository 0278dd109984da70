/*
 * Carries a status code from CurrentAffairsCallback onto the UI thread and turns it into the
 * matching change on CurrentAffairsActivity. Codes 0, 3, 5 and 9 show a toast and finish the
 * activity, and 7 renders the next questions. Codes 1, 2, 4, 6, 8 and 10 only dismiss the loading
 * dialog, and any other value runs the fetch-error path.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;

public final class DataStatusRunnable implements Runnable {
    public final CurrentAffairsCallback owner;
    /**
     * Set by the poster; 11 and any value outside 0 to 10 take the default branch.
     */
    public final int code;

    public DataStatusRunnable(CurrentAffairsCallback owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.code;
        CurrentAffairsCallback owner = this.owner;
        switch (i) {
            case 0:
                Toast.makeText(owner.activity, "No data available for this month", Toast.LENGTH_SHORT).show();
                // The toast is created before finish, so it is already queued when the activity
                // closes.
                owner.activity.finish();
                break;
            case 1:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            case 2:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            case 3:
                Toast.makeText(owner.activity, "Invalid data format", Toast.LENGTH_SHORT).show();
                owner.activity.finish();
                break;
            case 4:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            case 5:
                Toast.makeText(owner.activity, "No questions available for this month", Toast.LENGTH_SHORT).show();
                owner.activity.finish();
                break;
            case 6:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            case 7:
                owner.activity.renderNextQuestions();
                break;
            case 8:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            case 9:
                Toast.makeText(owner.activity, "Data parse error", Toast.LENGTH_SHORT).show();
                owner.activity.finish();
                break;
            case 10:
                CurrentAffairsCallback.hideDialog(owner);
                break;
            default:
                CurrentAffairsActivity currentAffairsActivity = owner.activity;
                // Repeats the cleanup that onSuccess does itself, because onError reaches here
                // without passing through it. The progress bar goes to View.GONE and
                // loadingInProgress is cleared.
                currentAffairsActivity.progressBar1.setVisibility(8);
                currentAffairsActivity.loadingInProgress = false;
                Toast.makeText(currentAffairsActivity, "Error fetching data", Toast.LENGTH_SHORT).show();
                // Dismissed only when the dialog exists and is showing, the same test hideDialog
                // makes.
                Dialog dialog = currentAffairsActivity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    currentAffairsActivity.loadingDialog.dismiss();
                    break;
                }
                break;
        }
    }
}
