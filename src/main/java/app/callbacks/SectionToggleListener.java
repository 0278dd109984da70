/*
 * Click listener that swaps the Indian history screen's button grid for one section. Every index,
 * including any not listed, does the same thing: it hides the activity's allButtonsContainer and
 * makes the container passed at construction visible. The index therefore only labels which
 * section button the instance belongs to, and the container decides what appears. Bringing the
 * grid back is not done here; this class only switches in one direction.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.lorledor.BengaliGKMaster.IndianHistoryActivity;

public final class SectionToggleListener implements View.OnClickListener {

    public final IndianHistoryActivity activity;
    public final LinearLayout container;
    public final int index;

    public SectionToggleListener(IndianHistoryActivity activity, LinearLayout container, int index) {
        this.index = index;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Changing one case gives that section its own behaviour without affecting the others,
        // which otherwise share the default.
        switch (this.index) {
            case 0:
                // The grid is hidden before the section is shown, so the two are never both
                // visible after a click.
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 5:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            default:
                activity.allButtonsContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
        }
    }
}
