/*
 * Builds a plain-text message from the quiz title, the correct and wrong counts, the percentage
 * and a store link made from the app's package name, then lets the user choose where to send it.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.QuizActivity;

/** Shares the quiz result through a chooser. */
public final class ShareScoreClickListener implements View.OnClickListener {
    public final QuizActivity quiz;
    public final int correct;
    public final int wrong;
    public final int percentage;

    public ShareScoreClickListener(QuizActivity quiz, int correct, int wrong, int percentage) {
        this.quiz = quiz;
        this.correct = correct;
        this.wrong = wrong;
        this.percentage = percentage;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title is read when the button is clicked, while the three numbers are fixed when the
        // listener is created.
        intent.putExtra(Intent.EXTRA_TEXT, "Bengali GK Master: " + quiz.titleText.getText() + "\n"
                + "সঠিক: " + correct + ", ভুল: " + wrong + ", " + percentage + "%\n"
                + "https://play.google.com/store/apps/details?id=" + quiz.getPackageName());
        quiz.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
