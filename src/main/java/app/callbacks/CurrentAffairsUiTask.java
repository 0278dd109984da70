/*
 * Runs UI updates for the current-affairs screen, usually posted from elsewhere, with the mode
 * chosen at construction. The modes let the screen sleep again, render the next batch and release
 * the loading guard, close the screen when a month has no questions, or hide or show the bottom
 * progress views.
 */
package app.callbacks;

import android.view.WindowManager;
import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;

public final class CurrentAffairsUiTask implements Runnable {

    public final int mode;
    public final CurrentAffairsActivity activity;

    public CurrentAffairsUiTask(CurrentAffairsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CurrentAffairsActivity a = this.activity;
                // Clearing the keep-screen-on flag lets the screen sleep again.
                a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            }
            case 1: {
                CurrentAffairsActivity a = this.activity;
                // The next questions are rendered before loadingInProgress is cleared, so another
                // load can only start once this batch is on screen.
                a.renderNextQuestions();
                a.loadingInProgress = false;
                break;
            }
            case 2: {
                CurrentAffairsActivity a = this.activity;
                Toast.makeText(a, "No questions available for this month", Toast.LENGTH_SHORT).show();
                // The toast is shown with the activity as context just before finish(). The
                // activity closes whenever this mode runs.
                a.finish();
                break;
            }
            case 3: {
                CurrentAffairsActivity a = this.activity;
                // Mode 3 hides both progress views. Mode 4 and any other value show them, so these
                // two modes are a matching pair.
                a.progressBar2.setVisibility(View.GONE);
                a.progressContainer.setVisibility(View.GONE);
                break;
            }
            default: {
                CurrentAffairsActivity a = this.activity;
                a.progressBar2.setVisibility(View.VISIBLE);
                a.progressContainer.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
