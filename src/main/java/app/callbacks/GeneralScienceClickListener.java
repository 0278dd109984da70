/*
 * Click handler for GeneralScienceActivity that either switches the screen from its button list to
 * one topic section, goes back, or opens the online question screen. Each instance carries an
 * action code. Codes 0 to 8 and 10 to 12 hide allButtonsContainer and show one section container,
 * and 9 calls handleBack. Code 13 starts AllSubjectOnlineQuestionActivity for question set 1, and
 * any other code starts it for set 2; the set is named in the string extra "AllSubjectOnlineBtn".
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.GeneralScienceActivity;

// Handles section and online question set button clicks on GeneralScienceActivity
public final class GeneralScienceClickListener implements View.OnClickListener {
    /**
     * Action code fixed at construction. 9 is the back action in the middle of the range, so the
     * section codes are 0 to 8 and 10 to 12.
     */
    public final int action;
    public final GeneralScienceActivity activity;

    public GeneralScienceClickListener(GeneralScienceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This local copy is used as the Context for the Intents and to call startActivity.
        GeneralScienceActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // 8 is View.GONE and 0 is View.VISIBLE, so the button list is hidden and the
                // chosen section takes its place.
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.bioContainer.setVisibility(0);
                return;
            case 1:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.nutritionContainer.setVisibility(0);
                return;
            case 2:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.circulatoryContainer.setVisibility(0);
                return;
            case 3:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.movementContainer.setVisibility(0);
                return;
            case 4:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.lifeScienceContainer.setVisibility(0);
                return;
            case 5:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.soundLightContainer.setVisibility(0);
                return;
            case 6:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.measuringToolsContainer.setVisibility(0);
                return;
            case 7:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.energyConversionContainer.setVisibility(0);
                return;
            case 8:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.physicsContainer.setVisibility(0);
                return;
            case 9:
                // Back handling is left entirely to the activity; this listener does not restore
                // allButtonsContainer itself.
                this.activity.handleBack();
                return;
            case 10:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.chemistryContainer.setVisibility(0);
                return;
            case 11:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.scienceBranchesContainer.setVisibility(0);
                return;
            case 12:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.generalQaContainer.setVisibility(0);
                return;
            case 13:
                // Explicit Intent whose extra value "ScienceSet-1" names the question set for the
                // receiving screen.
                Intent intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                intent.putExtra("AllSubjectOnlineBtn", "ScienceSet-1");
                activity.startActivity(intent);
                return;
            // Any code not matched above, such as 14, falls here and opens "ScienceSet-2", so an
            // unexpected code opens set 2 rather than doing nothing.
            default:
                Intent intent2 = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                intent2.putExtra("AllSubjectOnlineBtn", "ScienceSet-2");
                activity.startActivity(intent2);
                return;
        }
    }
}
