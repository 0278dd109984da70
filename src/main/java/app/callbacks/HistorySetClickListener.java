/*
 * Click listener for the Indian history screen. Index 0 and 1 open
 * AllSubjectOnlineQuestionActivity with the "AllSubjectOnlineBtn" extra set to "HistorySet-1" or
 * "HistorySet-2". Any other index calls hideActiveSection on the history activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.IndianHistoryActivity;

public final class HistorySetClickListener implements View.OnClickListener {

    public final int index;
    public final IndianHistoryActivity activity;

    public HistorySetClickListener(IndianHistoryActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Reading the static field makes sure the activity class is initialised.
                Intent intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                // Both sets launch the same activity; only this string value under the
                // "AllSubjectOnlineBtn" key tells them apart.
                intent.putExtra("AllSubjectOnlineBtn", "HistorySet-1");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent2 = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                intent2.putExtra("AllSubjectOnlineBtn", "HistorySet-2");
                activity.startActivity(intent2);
                break;
            }
            default: {
                // Every index above 1 shares this branch, so any number of back-style buttons can
                // use one listener class.
                activity.hideActiveSection();
            }
        }
    }
}
