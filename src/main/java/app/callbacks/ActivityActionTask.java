/*
 * Runs one UI step on an AllSubjectOnlineQuestionActivity, chosen by the mode fixed at
 * construction, so one Runnable class can be posted for each step of loading questions. Modes 0 to
 * 3 drop keep-screen-on, render a batch, or hide or show the progress views. Any other mode ends
 * the screen.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;

public final class ActivityActionTask implements Runnable {

    public final int mode;
    public final AllSubjectOnlineQuestionActivity activity;

    public ActivityActionTask(AllSubjectOnlineQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );
                break;
            case 1:
                // The batch is rendered before isLoading is cleared. ActivityScrollListener
                // returns early while isLoading is true, so it cannot start another load in the
                // middle of rendering.
                activity.renderNextBatch();
                activity.isLoading = false;
                break;
            case 2:
                activity.bottomProgressBar.setVisibility(View.GONE);
                activity.progressContainer.setVisibility(View.GONE);
                break;
            case 3:
                activity.bottomProgressBar.setVisibility(View.VISIBLE);
                activity.progressContainer.setVisibility(View.VISIBLE);
                break;
            default:
                Toast.makeText(
                        activity,
                        "No questions available for this month",
                        Toast.LENGTH_SHORT
                ).show();
                activity.finish();
        }
    }
}
