/*
 * Runs one UI step for the question-set screen, chosen by index. 0 shows the next questions and
 * then clears isLoading, 1 drops the keep-screen-on flag, and 2 and 3 show or hide the bottom
 * progress views. Any other index shows a toast that no questions exist and closes the screen.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

public final class QuestionSetRunnable implements Runnable {
    public final int index;
    public final ModelQuestionSetActivity activity;

    public QuestionSetRunnable(ModelQuestionSetActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 0: {
                activity.showNextQuestions();
                // Cleared only after showNextQuestions returns, so the flag stays set while the
                // current page is being shown.
                activity.isLoading = false;
                break;
            }
            case 1: {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            }
            case 2:
                // The bar and its container toggle together, and case 3 reverses exactly what case
                // 2 shows.
                activity.bottomProgressBar.setVisibility(View.VISIBLE);
                activity.progressBarContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.bottomProgressBar.setVisibility(View.GONE);
                activity.progressBarContainer.setVisibility(View.GONE);
                break;
            default: {
                // Reached for index 4 or any unexpected value.
                Toast.makeText(activity, "No questions available", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
        }
    }
}
