/*
 * Closes the screen that owns the tapped view, and actionType chooses which activity subclass to
 * cast to. For types 0, 1 and 2 it first clears every pending callback and message on that
 * activity's handler, when one exists, and then calls finish. Any other type finishes a
 * PrivacyPolicyActivity directly.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;

/**
 * The actionType and the activity type must match, or the cast in onClick throws
 * ClassCastException.
 */
public final class FinishClickListener implements View.OnClickListener {

    public final int actionType;
    public final AppCompatActivity activity;

    public FinishClickListener(AppCompatActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                CurrentAffairsMonthlyActivity currentAffairsMonthlyActivity = (CurrentAffairsMonthlyActivity) activity;
                if (currentAffairsMonthlyActivity.handler != null) {
                    // Passing null removes all queued callbacks and messages, so no delayed work
                    // posted to this handler runs once the screen is finishing.
                    currentAffairsMonthlyActivity.handler.removeCallbacksAndMessages(null);
                }
                // Navigate back to the previous screen
                currentAffairsMonthlyActivity.finish();
                break;
            case 1:
                MoreModelQuestionSetActivity moreModelQuestionSetActivity = (MoreModelQuestionSetActivity) activity;
                if (moreModelQuestionSetActivity.handler != null) {
                    moreModelQuestionSetActivity.handler.removeCallbacksAndMessages(null);
                }
                // Navigate back to the previous screen
                moreModelQuestionSetActivity.finish();
                break;
            case 2:
                MoreSubjectQuizActivity moreSubjectQuizActivity = (MoreSubjectQuizActivity) activity;
                if (moreSubjectQuizActivity.handler != null) {
                    moreSubjectQuizActivity.handler.removeCallbacksAndMessages(null);
                }
                // Navigate back to the previous screen
                moreSubjectQuizActivity.finish();
                break;
            // Any value other than 0 to 2 reaches this branch, which has no handler to clear.
            default:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
                // Navigate back to the previous screen
                privacyPolicyActivity.finish();
                break;
        }
    }
}
