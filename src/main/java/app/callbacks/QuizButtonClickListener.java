/*
 * Routes the quiz screen's button clicks by index. Index 0 stops the timer and receiver and
 * finishes the activity. Index 1 shows the exit dialog. Index 3 opens the app's store page. Index
 * 2 and any other index reload the quiz data.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorledor.BengaliGKMaster.QuizActivity;

public final class QuizButtonClickListener implements View.OnClickListener {

    public final int index;
    public final QuizActivity activity;

    public QuizButtonClickListener(QuizActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Reading the static field makes sure the activity class is initialised.
                // Stops the timer and receiver before finishing so they do not outlive the
                // activity.
                activity.stopTimerAndReceiver();
                activity.finish();
                break;
            }
            case 1: {
                activity.showExitDialog();
                break;
            }
            case 2: {
                // Index 2 and the default both reload the data, so a retry button can use either
                // index.
                activity.loadQuizData();
                break;
            }
            case 3: {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the market scheme, ActivityNotFoundException is
                    // caught and the same package page is opened in the web version of the store.
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))));
                }
                break;
            }
            default: {
                activity.loadQuizData();
                break;
            }
        }
    }
}
