/*
 * Handles the main screen's menu buttons, with the mode chosen at construction. Mode 0 hides the
 * refresh button and reloads the current-affairs data in place. Mode 1 opens the current-affairs
 * screen for the current month. Mode 2 opens the India screen, and any other mode opens the
 * whole-world screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                MainActivity a = this.activity;
                // The refresh button is hidden before the reload, so it cannot be pressed again
                // while loading.
                a.refreshButton.setVisibility(View.GONE);
                a.loadCurrentAffairs();
                break;
            }
            case 1: {
                MainActivity a = this.activity;
                // The literal "Current" is sent as the month extra, in place of a named month,
                // when the screen opens from this button.
                String currentMonth = "Current";
                Intent i = new Intent(a, CurrentAffairsActivity.class);
                i.putExtra("month", currentMonth);
                a.startActivity(i);
                break;
            }
            case 2: {
                MainActivity a = this.activity;
                // Modes 2 and above pass no extras. Mode 2 goes to the India screen and all other
                // values go to the whole-world screen.
                Intent i = new Intent(a, AboutIndiaActivity.class);
                a.startActivity(i);
                break;
            }
            default: {
                MainActivity a = this.activity;
                Intent i = new Intent(a, AboutWholeWorldActivity.class);
                a.startActivity(i);
                break;
            }
        }
    }
}
