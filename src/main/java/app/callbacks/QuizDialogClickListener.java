/*
 * Handles the buttons in the quiz screen's dialogs, with the mode chosen at construction. Each
 * mode first dismisses the dialog it belongs to. It then does one of five things: shows a rewarded
 * ad, resumes the timer, shows a rewarded ad with the timer paused or explains that none is ready,
 * resets the quiz for another round, or stops the timer and leaves. The reset branch writes
 * directly to many QuizActivity fields, so it must stay in step with the state that the quiz uses.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorledor.BengaliGKMaster.QuizActivity;
import com.lorledor.BengaliGKMaster.R;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

public final class QuizDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final QuizActivity quiz;
    public final Dialog dialog;

    public QuizDialogClickListener(QuizActivity qa, Dialog d, int flag) {
        this.mode = flag;
        this.quiz = qa;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // The default label comes before case 3 in the source, but Java still matches mode 3 to
        // case 3. Mode 4, used by the completion dialog's home button, and any other value reach
        // the default branch.
        switch (this.mode) {
            case 0: {
                QuizActivity qa = this.quiz;
                Dialog d = this.dialog;
                d.dismiss();

                LevelPlayRewardedAd rewardedAd = qa.rewardedAd;
                boolean adReady = false;
                if (rewardedAd != null) {
                    adReady = rewardedAd.isAdReady();
                }
                if (adReady) {
                    // If no rewarded ad is ready, this button only closes the dialog and nothing
                    // else happens.
                    qa.rewardedAd.showAd(qa);
                }
                break;
            }
            case 1: {
                QuizActivity qa = this.quiz;
                Dialog d = this.dialog;
                d.dismiss();
                // The timer resumes only after the dialog is dismissed.
                qa.resumeTimer();
                break;
            }
            case 2: {
                QuizActivity qa = this.quiz;
                Dialog d = this.dialog;
                d.dismiss();

                boolean useRewarded = false;
                LevelPlayRewardedAd ra = qa.rewardedAd;
                if (ra != null) {
                    boolean ready = ra.isAdReady();
                    if (ready) useRewarded = true;
                }
                if (useRewarded) {
                    // The timer is cancelled and timerPausedPending is set only when a timer
                    // exists. The ad is still shown if there is no timer.
                    CountDownTimer timer = qa.countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                        qa.timerPausedPending = true;
                    }
                    qa.rewardedAd.showAd(qa);
                } else {
                    Dialog ad = new Dialog(qa);
                    // Feature 1 is Window.FEATURE_NO_TITLE. It is requested before setContentView,
                    // as Dialog requires.
                    ad.requestWindowFeature(1);
                    ad.setContentView(R.layout.quiz_rewards_ads_not_loaded_custom_dialog);
                    ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ad.setCancelable(false);
                    Button okButton = ad.findViewById(R.id.okayButton);
                    // The OK button closes only this notice, with mode 4. The quiz's timer is left
                    // as it was.
                    okButton.setOnClickListener(new DialogDismissListener(ad, 4));
                    ad.show();
                }
                break;
            }
            default: {
                QuizActivity qa = this.quiz;
                Dialog d = this.dialog;
                d.dismiss();
                // The timer and receiver are stopped before finish(), so neither keeps running
                // after the screen closes.
                qa.stopTimerAndReceiver();
                qa.finish();
                break;
            }
            case 3: {
                QuizActivity qa = this.quiz;
                Dialog d = this.dialog;
                d.dismiss();

                // All round counters and lifeline flags are cleared here. The completion dialog
                // counts the four flags hasLoaded, isAnswered, isRewardShown and isLocked as used
                // lifelines, so the new round starts at zero.
                qa.currentIndex = 0;
                qa.correctCount = 0;
                qa.hasLoaded = false;
                qa.isAnswered = false;
                qa.isRewardShown = false;
                qa.isLocked = false;
                qa.answerLocked = false;

                // The lifeline and next buttons are set back to full opacity to show they are
                // usable again.
                qa.fiftyFiftyButton.setAlpha(1.0f);
                qa.audienceButton.setAlpha(1.0f);
                qa.findViewById(R.id.addTimeButton).setAlpha(1.0f);
                qa.nextButton.setAlpha(1.0f);

                TextView scoreText = qa.scoreText;
                StringBuilder sb = new StringBuilder();
                sb.append("Score:\n");
                // correctCount was just reset, so the score text always reads "Score:\n0" here.
                sb.append(qa.correctCount);
                scoreText.setText(sb.toString());

                TextView coinsText = qa.coinsText;
                StringBuilder coinsSb = new StringBuilder();
                coinsSb.append("Coins:\n");
                // Coins are not reset. The display shows the balance carried over from the
                // previous round.
                coinsSb.append(qa.coins);
                coinsText.setText(coinsSb.toString());

                // showQuestion runs last, once index 0 and all flags are in place.
                qa.showQuestion();
                break;
            }
        }
    }
}
