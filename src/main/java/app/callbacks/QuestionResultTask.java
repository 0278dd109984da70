/*
 * Runnable that carries out on the UI thread the follow-up step that a QuestionSetCallback
 * selected by action code. Codes 0, 1, 4, 6 and 10 report an error with a short Toast. Code 0 also
 * hides the top progress bar, clears isLoading and dismisses the loading dialog, while 1, 4, 6 and
 * 10 finish the activity. Code 8 shows the next questions. Codes 2, 3, 5, 7 and 9, and any code
 * not listed, only dismiss the loading dialog through QuestionSetCallback.dismissDialog.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

// Runs the UI-thread follow-ups of QuestionSetCallback
public final class QuestionResultTask implements Runnable {
    /**
     * Step selector chosen by QuestionSetCallback; unknown codes fall to the default, which only
     * dismisses the dialog.
     */
    public final int action;
    public final QuestionSetCallback owner;

    public QuestionResultTask(QuestionSetCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // Fetch error: unlike codes 1, 4, 6 and 10, this path leaves the activity open.
                ModelQuestionSetActivity modelQuestionSetActivity = this.owner.activity;
                // 8 is View.GONE.
                modelQuestionSetActivity.topProgressBar.setVisibility(8);
                modelQuestionSetActivity.isLoading = false;
                Toast.makeText(modelQuestionSetActivity, "Error fetching data", Toast.LENGTH_SHORT).show();
                Dialog dialog = modelQuestionSetActivity.loadingDialog;
                // The isShowing check skips dismissing a dialog that was never shown or is already
                // closed.
                if (dialog != null && dialog.isShowing()) {
                    modelQuestionSetActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            // Null or empty data: after the Toast the screen is closed.
            case 1:
                Activity activity = this.owner.activity;
                Toast.makeText(activity, "No data available for this month", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 2:
                // Codes 2, 3, 5, 7 and 9 all behave the same as the default branch.
                QuestionSetCallback.dismissDialog(this.owner);
                return;
            case 3:
                QuestionSetCallback.dismissDialog(this.owner);
                return;
            case 4:
                Activity activity2 = this.owner.activity;
                Toast.makeText(activity2, "Invalid data format", Toast.LENGTH_SHORT).show();
                activity2.finish();
                return;
            case 5:
                QuestionSetCallback.dismissDialog(this.owner);
                return;
            case 6:
                Activity activity3 = this.owner.activity;
                Toast.makeText(activity3, "No questions available for this month", Toast.LENGTH_SHORT).show();
                activity3.finish();
                return;
            case 7:
                QuestionSetCallback.dismissDialog(this.owner);
                return;
            case 8:
                // Runs after onSuccess has appended new records to the activity's questions list,
                // to display them.
                this.owner.activity.showNextQuestions();
                return;
            case 9:
                QuestionSetCallback.dismissDialog(this.owner);
                return;
            case 10:
                Activity activity4 = this.owner.activity;
                Toast.makeText(activity4, "Data parse error", Toast.LENGTH_SHORT).show();
                activity4.finish();
                return;
            default:
                QuestionSetCallback.dismissDialog(this.owner);
                return;
        }
    }
}
