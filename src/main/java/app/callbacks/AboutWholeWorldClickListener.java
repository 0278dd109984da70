package app.callbacks;

import android.view.View;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;

// Handles section button clicks on AboutWholeWorldActivity
public final class AboutWholeWorldClickListener implements View.OnClickListener {
    /**
     * Chooses which section to open; 0–8 map to one container each, anything else closes the open
     * section.
     */
    public final int action;
    public final AboutWholeWorldActivity activity;

    public AboutWholeWorldClickListener(AboutWholeWorldActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // 8 is View.GONE and 0 is View.VISIBLE: the button grid is hidden while one
                // section shows.
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.worldLargestContainer.setVisibility(0);
                return;
            case 1:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.largestSmallestContainer.setVisibility(0);
                return;
            case 2:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.highestLongestContainer.setVisibility(0);
                return;
            case 3:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.internationalDayContainer.setVisibility(0);
                return;
            case 4:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.currencyContainer.setVisibility(0);
                return;
            case 5:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.capitalNameContainer.setVisibility(0);
                return;
            case 6:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.nicknameContainer.setVisibility(0);
                return;
            case 7:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.firstThingsContainer.setVisibility(0);
                return;
            case 8:
                this.activity.allButtonsContainer.setVisibility(8);
                this.activity.firstMenWomenContainer.setVisibility(0);
                return;
            default:
                int i = AboutWholeWorldActivity.NO_FLAG;
                // Used as the back/close action and is the fallback for any unmapped value.
                this.activity.closeOpenSection();
                return;
        }
    }
}
