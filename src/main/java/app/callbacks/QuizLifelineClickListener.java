/*
 * Handles four quiz lifelines: type 0 hides two wrong options, 1 shows audience percentages, 2
 * adds 20 seconds, and any other value skips the question. Each lifeline first checks its own used
 * flag on QuizActivity (hasLoaded, isAnswered, isRewardShown, isLocked), then answerLocked. It
 * then charges 12 coins and saves the new balance through prefsHelper.saveCoins. Finally it
 * updates the coin label, sets its flag and dims its button to half opacity.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.QuizActivity;
import com.lorledor.BengaliGKMaster.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public final class QuizLifelineClickListener implements View.OnClickListener {
    public final QuizActivity quizActivity;
    /**
     * Fixed per button at construction and selects the lifeline in onClick.
     */
    public final int type;

    public QuizLifelineClickListener(QuizActivity quizActivity, int i) {
        this.type = i;
        this.quizActivity = quizActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        QuizActivity quizActivity = this.quizActivity;
        switch (i) {
            case 0:
                // The used flag is checked before answerLocked, so a lifeline already spent always
                // gets the used dialog, even after the answer is locked.
                if (quizActivity.hasLoaded) {
                    QuizActivity.showLifelineUsedDialog(quizActivity);
                    break;
                } else if (quizActivity.answerLocked) {
                    quizActivity.showWarningDialog();
                    break;
                } else {
                    int currentCoins = quizActivity.coins;
                    // With 15 coins the balance drops to 3. With 11 coins the not-enough-coins
                    // dialog appears and nothing else changes.
                    if (currentCoins >= 12) {
                        int newCoins = currentCoins - 12;
                        quizActivity.coins = newCoins;
                        // The balance is written to preferences at once; the label then shows
                        // Coins: with the new count on a second line.
                        quizActivity.prefsHelper.saveCoins(newCoins);
                        StringBuilder sb = new StringBuilder();
                        sb.append("Coins:\n");
                        sb.append(quizActivity.coins);
                        quizActivity.coinsText.setText(sb.toString());
                        quizActivity.hasLoaded = true;
                        quizActivity.fiftyFiftyButton.setAlpha(0.5f);
                        RelativeLayout[] relativeLayoutArr = {quizActivity.optionAContainer, quizActivity.optionBContainer, quizActivity.optionCContainer, quizActivity.optionDContainer};
                        ArrayList arrayList = new ArrayList();
                        // Wrong options are found by string comparison with the stored answer. If
                        // no option equals it, all four containers qualify; if two options equal
                        // it, only two remain.
                        for (int i4 = 0; i4 < 4; i4++) {
                            String[][] options = quizActivity.options;
                            int current = quizActivity.currentIndex;
                            if (!options[current][i4].equals(quizActivity.answers[current])) {
                                arrayList.add(relativeLayoutArr[i4]);
                            }
                        }
                        Random random = new Random();
                        // Each pick is removed from the list, so no container is hidden twice, and
                        // the isEmpty check stops early when fewer than two wrong options were
                        // found. 4 is View.INVISIBLE, which keeps each option's layout space.
                        for (int removed = 0; removed < 2 && !arrayList.isEmpty(); removed++) {
                            int nextInt = random.nextInt(arrayList.size());
                            ((RelativeLayout) arrayList.get(nextInt)).setVisibility(4);
                            arrayList.remove(nextInt);
                        }
                        break;
                    } else {
                        quizActivity.showNotEnoughCoinsDialog();
                        break;
                    }
                }
            // Audience poll: the correct option gets a large random share and the three wrong
            // options split the rest.
            case 1:
                if (quizActivity.isAnswered) {
                    QuizActivity.showLifelineUsedDialog(quizActivity);
                    break;
                } else if (quizActivity.answerLocked) {
                    quizActivity.showWarningDialog();
                    break;
                } else {
                    int currentCoins = quizActivity.coins;
                    if (currentCoins >= 12) {
                        int newCoins = currentCoins - 12;
                        quizActivity.coins = newCoins;
                        quizActivity.prefsHelper.saveCoins(newCoins);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Coins:\n");
                        sb2.append(quizActivity.coins);
                        quizActivity.coinsText.setText(sb2.toString());
                        quizActivity.isAnswered = true;
                        quizActivity.audienceButton.setAlpha(0.5f);
                        Random random = new Random();
                        // Stays -1 when no option text equals the answer. Then shuffledIndices
                        // keeps its zeros, and every shown bar reads 0%.
                        int correctIndex = -1;
                        quizActivity.shuffledIndices = new int[4];
                        int optionIndex = 0;
                        while (true) {
                            if (optionIndex >= 4) {
                                break;
                            }
                            String[][] options = quizActivity.options;
                            int current = quizActivity.currentIndex;
                            // The first matching option wins if several are equal to the answer.
                            if (options[current][optionIndex].equals(quizActivity.answers[current])) {
                                correctIndex = optionIndex;
                                break;
                            }
                            optionIndex++;
                        }
                        if (correctIndex != -1) {
                            // nextInt(26) yields 0 to 25, so the correct option gets 40 to 65
                            // percent.
                            quizActivity.shuffledIndices[correctIndex] = random.nextInt(26) + 40;
                            int remaining = 100 - quizActivity.shuffledIndices[correctIndex];
                            // every wrong option starts with 5%
                            for (int j = 0; j < 4; j++) {
                                if (j != correctIndex) {
                                    quizActivity.shuffledIndices[j] = 5;
                                    remaining -= 5;
                                }
                            }
                            int othersLeft = 3;
                            for (int j = 0; j < 4; j++) {
                                // Once remaining hits 0 later options keep only their 5%. The caps
                                // never let a share go negative, and the last wrong option takes
                                // all that is left, so the four values sum to 100.
                                if (j != correctIndex && remaining > 0) {
                                    // With the correct option at 50, remaining is 50, and
                                    // subtracting the three 5% floors leaves 35. First wrong
                                    // option: min(35 − 10, nextInt(36)); a draw of 30 gives 25, so
                                    // its share is 30 and 10 remains. Second: min(10 − 5,
                                    // nextInt(11)); a draw of 3 gives 3, so its share is 8 and 7
                                    // remains. The third takes the 7 and ends at 12.
                                    int min = othersLeft == 1 ? remaining : Math.min(remaining - (othersLeft - 1) * 5, random.nextInt(remaining + 1));
                                    quizActivity.shuffledIndices[j] = quizActivity.shuffledIndices[j] + min;
                                    remaining -= min;
                                    othersLeft--;
                                }
                            }
                            Arrays.toString(quizActivity.shuffledIndices);
                        }
                        if (quizActivity.shuffledIndices != null) {
                            for (int k = 0; k < 4; k++) {
                                View container = quizActivity.optionContainers[k];
                                // Options whose container, bar or label is missing are skipped and
                                // show no result.
                                if (container != null && quizActivity.circularProgressBars[k] != null && quizActivity.percentageTexts[k] != null) {
                                    // 0 is View.VISIBLE. setIndeterminate(false) together with max
                                    // 100 makes each bar draw its percentage directly, and the
                                    // label shows the same number, such as 45%.
                                    container.setVisibility(0);
                                    quizActivity.circularProgressBars[k].setIndeterminate(false);
                                    quizActivity.circularProgressBars[k].setMax(100);
                                    quizActivity.circularProgressBars[k].setProgress(quizActivity.shuffledIndices[k]);
                                    quizActivity.percentageTexts[k].setText(quizActivity.shuffledIndices[k] + "%");
                                    int percentage = quizActivity.shuffledIndices[k];
                                }
                            }
                            return;
                        }
                        return;
                    }
                    quizActivity.showNotEnoughCoinsDialog();
                    break;
                }
            // Add-time lifeline, guarded by isRewardShown.
            case 2:
                if (quizActivity.isRewardShown) {
                    QuizActivity.showLifelineUsedDialog(quizActivity);
                    break;
                } else if (quizActivity.answerLocked) {
                    quizActivity.showWarningDialog();
                    break;
                } else {
                    int currentCoins = quizActivity.coins;
                    if (currentCoins >= 12) {
                        int newCoins = currentCoins - 12;
                        quizActivity.coins = newCoins;
                        quizActivity.prefsHelper.saveCoins(newCoins);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("Coins:\n");
                        sb3.append(quizActivity.coins);
                        quizActivity.coinsText.setText(sb3.toString());
                        quizActivity.isRewardShown = true;
                        // The button is looked up by id on each use instead of being held as a
                        // field.
                        Button button = (Button) quizActivity.findViewById(R.id.addTimeButton);
                        button.setAlpha(0.5f);
                        CountDownTimer countDownTimer = quizActivity.countDownTimer;
                        // Cancelling first keeps the old timer from ticking or finishing alongside
                        // the new one.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            // Restarts the countdown at the time left, which each tick stores in
                            // timeLimitMillis, plus 20 seconds.
                            quizActivity.startTimer(quizActivity.timeLimitMillis + 20000L);
                        }
                        Toast.makeText(quizActivity, "\u0986\u09aa\u09a8\u09be\u0995\u09c7 \u0986\u09b0\u0993 20 \u09b8\u09c7\u0995\u09c7\u09a8\u09cd\u09a1 \u0985\u09a4\u09bf\u09b0\u09bf\u0995\u09cd\u09a4 \u09a6\u09c7\u0993\u09af\u09bc\u09be \u09b9\u09b2\u09cb\u0964", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        quizActivity.showNotEnoughCoinsDialog();
                        break;
                    }
                }
            // Skip lifeline, guarded by isLocked and taken for every type value other than 0, 1
            // and 2.
            default:
                if (quizActivity.isLocked) {
                    QuizActivity.showLifelineUsedDialog(quizActivity);
                    break;
                } else if (quizActivity.answerLocked) {
                    quizActivity.showWarningDialog();
                    break;
                } else {
                    int currentCoins = quizActivity.coins;
                    if (currentCoins >= 12) {
                        int newCoins = currentCoins - 12;
                        quizActivity.coins = newCoins;
                        quizActivity.prefsHelper.saveCoins(newCoins);
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("Coins:\n");
                        sb4.append(quizActivity.coins);
                        quizActivity.coinsText.setText(sb4.toString());
                        quizActivity.isLocked = true;
                        quizActivity.nextButton.setAlpha(0.5f);
                        // Coins are charged and the flag set before goToNextQuestion runs.
                        quizActivity.goToNextQuestion();
                        break;
                    } else {
                        quizActivity.showNotEnoughCoinsDialog();
                        break;
                    }
                }
        }
    }
}
