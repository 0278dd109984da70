/*
 * Routes a tap to one of four behaviours chosen by actionType, casting the held activity and
 * payload to the types that behaviour needs. Types 0, 1 and 2 open a follow-on screen and pass the
 * String payload as an Intent extra. Any other value treats the activity as a QuizActivity and the
 * payload as the tapped option's RelativeLayout, then grades the answer. Grading locks and
 * disables every option, compares the option text with the stored answer, updates score, coins and
 * highlights, and posts a QuizResultTask one second later.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;
import com.lorledor.BengaliGKMaster.QuizActivity;
import com.lorledor.BengaliGKMaster.R;

/**
 * One listener class serves several screens, so the caller must pair actionType with the matching
 * activity subclass and payload type, or the casts in onClick throw ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final AppCompatActivity activity;
    /**
     * A String in the navigation cases, and the RelativeLayout that holds the option button in the
     * answer case.
     */
    public final Object payload;

    public ActionClickListener(AppCompatActivity activity, Object payload, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                // This branch requires a CurrentAffairsMonthlyActivity, and the payload string is
                // sent under the "month" extra.
                CurrentAffairsMonthlyActivity currentAffairsMonthlyActivity = (CurrentAffairsMonthlyActivity) activity;
                String monthToNavIntent = (String) payload;
                Intent monthIntent = new Intent(currentAffairsMonthlyActivity, CurrentAffairsActivity.class);
                monthIntent.putExtra("month", monthToNavIntent);
                currentAffairsMonthlyActivity.startActivity(monthIntent);

                break;
            case 1:
                // This branch requires a MoreModelQuestionSetActivity, and the payload string is
                // sent under the "modelsetNo" extra.
                MoreModelQuestionSetActivity moreModelQuestionSetActivity = (MoreModelQuestionSetActivity) activity;
                String modelNumberActivityNavigation = (String) payload;
                Intent modelSetIntent = new Intent(moreModelQuestionSetActivity, ModelQuestionSetActivity.class);
                modelSetIntent.putExtra("modelsetNo", modelNumberActivityNavigation);
                moreModelQuestionSetActivity.startActivity(modelSetIntent);

                break;
            case 2:
                // This branch requires a MoreSubjectQuizActivity, and the payload string is sent
                // under the "Quiz_Subject_Name" extra.
                MoreSubjectQuizActivity moreSubjectQuizActivity = (MoreSubjectQuizActivity) activity;
                String subjectNameActivityNavigation = (String) payload;
                Intent quizIntent = new Intent(moreSubjectQuizActivity, QuizActivity.class);
                quizIntent.putExtra("Quiz_Subject_Name", subjectNameActivityNavigation);
                moreSubjectQuizActivity.startActivity(quizIntent);

                break;
            // Any actionType other than 0 to 2, including a negative one, is handled here as an
            // answer tap.
            default:
                QuizActivity quizActivity = (QuizActivity) activity;
                RelativeLayout container = (RelativeLayout) payload;
                // The lock flag is set and any running countdown is cancelled before grading. The
                // timer can be null, so it is checked before cancel is called.
                quizActivity.answerLocked = true;
                if (quizActivity.countDownTimer != null) quizActivity.countDownTimer.cancel();
                quizActivity.setOptionsEnabled(false);
                quizActivity.optionAContainer.setEnabled(false);
                quizActivity.optionBContainer.setEnabled(false);
                quizActivity.optionCContainer.setEnabled(false);
                quizActivity.optionDContainer.setEnabled(false);
                // Disable the option buttons as well
                quizActivity.optionAButton.setEnabled(false);
                quizActivity.optionBButton.setEnabled(false);
                quizActivity.optionCButton.setEnabled(false);
                quizActivity.optionDButton.setEnabled(false);
                Button clickedButton = (Button) container.getChildAt(0); // Button is child 0

                // Trims the label, drops its first three characters and trims again, so "B.
                // Kolkata" yields "Kolkata". The trimmed label must hold at least three
                // characters, or substring throws.
                String selectedOption = clickedButton.getText().toString().trim().substring(3).trim();
                // The comparison is exact and case-sensitive against the answer stored for the
                // current question index.
                String correctAnswer = quizActivity.answers[quizActivity.currentIndex];

                if (selectedOption.equals(correctAnswer)) {
                    // The score rises by 10 for each correct answer, so three correct answers show
                    // "Score:\n30". Coins rise by one and are saved at once.
                    quizActivity.correctCount += 10;
                    quizActivity.coins++;
                    quizActivity.prefsHelper.saveCoins(quizActivity.coins);

                    Toast.makeText(quizActivity, "সঠিক!", Toast.LENGTH_SHORT).show();

                    container.setBackgroundResource(R.drawable.correct_option_background);
                    clickedButton.setBackgroundResource(R.drawable.correct_option_background);
                    quizActivity.animateOption(container, true);

                } else {
                    Toast.makeText(quizActivity, "ভুল!", Toast.LENGTH_SHORT).show();

                    container.setBackgroundResource(R.drawable.wrong_option_background);
                    clickedButton.setBackgroundResource(R.drawable.wrong_option_background);
                   quizActivity.animateOption(container, false);

                    // Highlight the correct option
                    String correctAns = quizActivity.answers[quizActivity.currentIndex];
                    for (int i = 0; i < quizActivity.options[quizActivity.currentIndex].length; i++) {
                        if (quizActivity.options[quizActivity.currentIndex][i].equals(correctAns)) {
                            RelativeLayout correctOptionContainer = null;
                            View correctOptionButton = null;
                            switch (i) {
                                case 0:
                                    correctOptionContainer = quizActivity.optionAContainer;
                                    correctOptionButton = quizActivity.optionAButton;
                                    break;
                                case 1:
                                    correctOptionContainer = quizActivity.optionBContainer;
                                    correctOptionButton = quizActivity.optionBButton;
                                    break;
                                case 2:
                                    correctOptionContainer = quizActivity.optionCContainer;
                                    correctOptionButton = quizActivity.optionCButton;
                                    break;
                                case 3:
                                    correctOptionContainer = quizActivity.optionDContainer;
                                    correctOptionButton = quizActivity.optionDButton;
                                    break;
                            }
                            // A position above 3 leaves both views null, so nothing is
                            // highlighted. If no option matches, the loop ends with no highlight
                            // either.
                            if (correctOptionContainer != null && correctOptionButton != null) {
                                correctOptionContainer.setBackgroundResource(R.drawable.correct_option_background);
                                correctOptionButton.setBackgroundResource(R.drawable.correct_option_background);
                                quizActivity.animateOption(correctOptionContainer, true);
                            }
                            break;
                        }
                    }


                }

                // Both labels are refreshed on either branch, after the counters have changed.
                quizActivity.scoreText.setText("Score:\n" + quizActivity.correctCount);
                quizActivity.coinsText.setText("Coins:\n" + quizActivity.coins);

                // A Handler made this way binds to the calling thread's Looper, which for a click
                // is the UI thread. The result task, built with 2, runs there 1000 ms later.
                new Handler().postDelayed(new QuizResultTask(quizActivity, 2), 1000);

                break;
        }
    }
}
