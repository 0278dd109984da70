/*
 * Handles the buttons of GeographyActivity, one mode per button. Mode 0 closes the open section,
 * and modes 1 to 3 hide the button grid and show the solar, continents or general questions
 * container. Mode 4 and every other value open AllSubjectOnlineQuestionActivity with an
 * "AllSubjectOnlineBtn" extra that names a geography set.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.GeographyActivity;

public final class GeographyClickListener implements View.OnClickListener {

    public final int mode;
    public final GeographyActivity activity;

    public GeographyClickListener(GeographyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.hideActiveSection();
                break;
            case 1:
                // The grid is hidden in the same step the section is shown, so the section takes
                // the grid's place on screen.
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.solarContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.continentsContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.generalQaContainer.setVisibility(View.VISIBLE);
                break;
            case 4:
                Intent intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                intent.putExtra("AllSubjectOnlineBtn", "GeographySet-1");
                activity.startActivity(intent);
                break;
            // Any mode other than 0 to 4, negative values included, opens the second set.
            default:
                intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                intent.putExtra("AllSubjectOnlineBtn", "GeographySet-2");
                activity.startActivity(intent);
        }
    }
}
