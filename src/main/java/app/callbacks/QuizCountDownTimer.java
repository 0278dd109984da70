/*
 * Drives the per-question countdown for QuizActivity. Each tick writes the time left into the
 * activity; on expiry the timer shows zero, runs a result task and moves to the next question.
 * Both callbacks do nothing while timerPausedPending is set.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.QuizActivity;

public final class QuizCountDownTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizCountDownTimer(QuizActivity quizActivity, long millisInFuture) {
        // Ticks every 50 ms, so the progress bar moves about twenty times a second while the
        // whole-second text changes once a second.
        super(millisInFuture, 50L);
        this.activity = quizActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        QuizActivity quizActivity = this.activity;
        if (quizActivity.timerPausedPending) {
            return;
        }
        quizActivity.timerText.setText("0");
        quizActivity.quizProgress.setProgress(0);
        // The toast is skipped for a closing activity, but the result task and the move to the
        // next question still run.
        if (!quizActivity.isFinishing() && !quizActivity.isDestroyed()) {
            Toast.makeText(quizActivity, "\u09b8\u09ae\u09af\u09bc \u09b6\u09c7\u09b7!", Toast.LENGTH_SHORT).show();
        }
        quizActivity.runOnUiThread(new QuizResultTask(quizActivity, 1));
        quizActivity.goToNextQuestion();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        QuizActivity quizActivity = this.activity;
        if (quizActivity.timerPausedPending) {
            return;
        }
        // Stored so that adding time can restart from the exact time left. Integer division
        // truncates, so 12,340 ms shows as 12.
        quizActivity.timeLimitMillis = millisUntilFinished;
        int i = (int) (millisUntilFinished / 1000);
        quizActivity.timerText.setText(String.valueOf(i));
        // The progress value is the raw millisecond count, cast to int.
        this.activity.quizProgress.setProgress((int) millisUntilFinished);
    }
}
