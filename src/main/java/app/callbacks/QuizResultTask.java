/*
 * Runs end-of-question and end-of-quiz steps for the quiz screen, with the mode chosen at
 * construction. Mode 0 builds a completion dialog from the quiz's score, question count and
 * lifeline flags, and wires its buttons to QuizDialogClickListener, ShareScoreClickListener and
 * QuizButtonClickListener. Mode 1 hides every option container. Any other mode runs mode 1 on the
 * UI thread and then moves to the next question.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorledor.BengaliGKMaster.QuizActivity;
import com.lorledor.BengaliGKMaster.R;

public final class QuizResultTask implements Runnable {
    public final int mode;
    public final QuizActivity quiz;

    public QuizResultTask(QuizActivity qa, int flag) {
        this.mode = flag;
        this.quiz = qa;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                QuizActivity qa = this.quiz;
                Dialog completionDialog = new Dialog(qa);
                // Feature 1 is Window.FEATURE_NO_TITLE. The dialog cannot be cancelled, so it can
                // only be left through one of its buttons.
                completionDialog.requestWindowFeature(1);
                completionDialog.setContentView(R.layout.quiz_completion_dialog);
                completionDialog.setCancelable(false);

                TextView finalScoreText = completionDialog.findViewById(R.id.finalScoreText);
                StringBuilder sb = new StringBuilder();
                // The header shows the raw score, while the figures below use the score divided by
                // 10.
                sb.append("আপনার স্কোর: ");
                sb.append(qa.correctCount);
                finalScoreText.setText(sb.toString());

                TextView totalCorrect = completionDialog.findViewById(R.id.totalCorrect);
                TextView totalWrong = completionDialog.findViewById(R.id.totalWrong);
                TextView earnCoin = completionDialog.findViewById(R.id.earnCoin);
                TextView usedLifelineQuentity = completionDialog.findViewById(R.id.usedLifelineQuentity);
                ProgressBar overAllpercentageProgress = completionDialog.findViewById(R.id.overAllpercentageProgress);
                TextView overAllpercentage = completionDialog.findViewById(R.id.overAllpercentage);

                int totalQuestions = qa.questions.length;
                // The score is read as ten points per correct answer. Worked example: with 10
                // questions and a score of 70, correct is 7, wrong is 3 and the percentage is 7 ×
                // 100 / 10 = 70.
                int correctAnswers = qa.correctCount / 10;
                int wrongAnswers = totalQuestions - correctAnswers;
                // Integer division truncates, so 2 correct out of 3 gives 66, not 67.
                int percentage = correctAnswers * 100 / totalQuestions;
                // Each of the four flags adds one, giving a lifeline count from 0 to 4.
                int lifelineCount = qa.hasLoaded ? 1 : 0;
                if (qa.isAnswered) lifelineCount++;
                if (qa.isRewardShown) lifelineCount++;
                if (qa.isLocked) lifelineCount++;

                totalCorrect.setText(String.valueOf(correctAnswers));
                totalWrong.setText(String.valueOf(wrongAnswers));
                // The coins earned shown here equal the number of correct answers.
                earnCoin.setText(String.valueOf(correctAnswers));
                usedLifelineQuentity.setText(String.valueOf(lifelineCount));
                overAllpercentageProgress.setProgress(percentage);
                StringBuilder pctSb = new StringBuilder();
                pctSb.append(percentage);
                pctSb.append("%");
                overAllpercentage.setText(pctSb.toString());

                Button btnPlayAgain = completionDialog.findViewById(R.id.playAgainButton);
                Button btnShare = completionDialog.findViewById(R.id.shareScoreButton);
                Button btnRate = completionDialog.findViewById(R.id.rateUsButton);
                Button btnHome = completionDialog.findViewById(R.id.homeButton);

                // Play again uses mode 3, which resets the round. Home uses mode 4, which falls to
                // the default branch and finishes the activity.
                btnPlayAgain.setOnClickListener(new QuizDialogClickListener(qa, completionDialog, 3));
                btnShare.setOnClickListener(new ShareScoreClickListener(qa, correctAnswers, wrongAnswers, percentage));
                btnRate.setOnClickListener(new QuizButtonClickListener(qa, 3));
                btnHome.setOnClickListener(new QuizDialogClickListener(qa, completionDialog, 4));

                completionDialog.show();
                break;
            }
            case 1: {
                for (RelativeLayout container : this.quiz.optionContainers) {
                    if (container != null) {
                        // INVISIBLE keeps each container's space in the layout, so the screen does
                        // not shift while the options are hidden. Null entries are skipped.
                        container.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            default: {
                QuizActivity qa = this.quiz;
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // queues it. When called from the UI thread, the options are hidden before
                // goToNextQuestion runs.
                qa.runOnUiThread((Runnable) new QuizResultTask(qa, 1));
                qa.goToNextQuestion();
                break;
            }
        }
    }
}
