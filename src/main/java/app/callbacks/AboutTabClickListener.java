/*
 * Switches the About India screen between its grid of buttons and one content section. Each
 * listener is bound to an index, and a click hides allButtonsContainer and shows the matching
 * container. Index 4 instead hands over to the activity's handleBack.
 */
package app.callbacks;

import android.view.View;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;

public final class AboutTabClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the branch in onClick: 0 places, 1 first person, 2 parks,
     * 3 highways, 4 back, 5 about India, anything else the largest section.
     */
    public final int index;
    public final AboutIndiaActivity activity;

    public AboutTabClickListener(AboutIndiaActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.placesContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.firstPersonContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.parksContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.highwaysContainer.setVisibility(View.VISIBLE);
                break;
            case 4: {
                // Leaves visibility to the activity's own back handling instead of toggling
                // containers here.
                activity.handleBack();
                break;
            }
            case 5:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.aboutIndiaContainer.setVisibility(View.VISIBLE);
                break;
            // Catches 6 and any unexpected index, e.g. -1, so every click still opens some
            // section.
            default:
                activity.allButtonsContainer.setVisibility(View.GONE);
                activity.largestContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
