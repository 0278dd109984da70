/*
 * Toggles sections of the inventor screen by index. 0 restores the main section through
 * showMainSection, and 1 and 2 hide allSectionsContainer and show the writer or poet section. Any
 * other index shows the poet-title section.
 */
package app.callbacks;

import android.view.View;

import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;

public final class InventorTabClickListener implements View.OnClickListener {
    public final int index;
    public final FatherInventorBengaliActivity activity;

    public InventorTabClickListener(FatherInventorBengaliActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                // Delegates, so the activity decides which containers to hide when returning.
                activity.showMainSection();
                break;
            }
            case 1:
                activity.allSectionsContainer.setVisibility(View.GONE);
                activity.writerSectionContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.allSectionsContainer.setVisibility(View.GONE);
                activity.poetSectionContainer.setVisibility(View.VISIBLE);
                break;

            // Last branch, so it needs no break; index 3 and any unexpected value land here.
            default:
                activity.allSectionsContainer.setVisibility(View.GONE);
                activity.poetTitleSectionContainer.setVisibility(View.VISIBLE);
        }
    }
}
