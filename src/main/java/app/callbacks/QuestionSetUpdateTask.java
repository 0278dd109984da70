/*
 * Runnable that applies on the UI thread the outcome that a QuestionSetInitCallback selected.
 * Every action first hides the loading dialog and clears the activity's isLoading flag. Action 0,
 * a load error, then shows a no-internet snackbar if the device is offline. Action 1, a success,
 * shows the next questions, and any other action stops after the shared steps.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

// Runs the UI-thread follow-ups of QuestionSetInitCallback
public final class QuestionSetUpdateTask implements Runnable {
    /**
     * 0 means load error, 1 means success, and any other value, such as the 2 sent on a parse
     * error, only performs the shared cleanup.
     */
    public final int action;
    public final QuestionSetInitCallback owner;

    public QuestionSetUpdateTask(QuestionSetInitCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ModelQuestionSetActivity activity2 = this.owner.activity;
                activity2.hideLoadingDialog();
                activity2.isLoading = false;
                // An error while online shows no message here; only the offline case is reported
                // to the user.
                if (!activity2.isOnline()) {
                    activity2.showNoInternetSnackbar();
                    return;
                }
                return;
            case 1:
                ModelQuestionSetActivity activity3 = this.owner.activity;
                activity3.hideLoadingDialog();
                activity3.isLoading = false;
                activity3.showNextQuestions();
                return;
            // Reached for parse failures: the loading state is cleared, but nothing new is
            // displayed.
            default:
                ModelQuestionSetActivity activity4 = this.owner.activity;
                activity4.hideLoadingDialog();
                activity4.isLoading = false;
                return;
        }
    }
}
