/*
 * Carries out AllSubjectDataListener's outcomes on the UI thread, chosen by step code. Steps 0, 3,
 * 5 and 9 show a toast and finish the activity. Step 7 renders the next batch. Steps 1, 2, 4, 6, 8
 * and 10 only dismiss the loading dialog. Any other code, which AllSubjectDataListener sends as 11
 * from onError, resets the loading state, shows an error toast and dismisses the dialog while
 * keeping the activity open.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;

public final class FetchResultRunnable implements Runnable {

    public final int step;
    public final AllSubjectDataListener host;

    public FetchResultRunnable(AllSubjectDataListener host, int step) {
        this.step = step;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.step) {

            case 0:
                // Step 0 follows an empty or null response; the step 1 posted from that listener's
                // finally block then dismisses the dialog.
                Toast.makeText(host.activity, "No data available for this month", Toast.LENGTH_SHORT).show();
                host.activity.finish();
                break;

            case 1:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            case 2:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            case 3:
                // Step 3 follows a response that has no "records" key.
                Toast.makeText(host.activity, "Invalid data format", Toast.LENGTH_SHORT).show();
                host.activity.finish();
                break;

            case 4:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            case 5:
                // Step 5 follows a "records" array with no entries.
                Toast.makeText(host.activity, "No questions available for this month", Toast.LENGTH_SHORT).show();
                host.activity.finish();
                break;

            case 6:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            case 7:
                // Reading the static field makes sure the activity class is initialised.
                host.activity.renderNextBatch();
                break;

            case 8:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            case 9:
                // Step 9 follows a JSONException while reading the response.
                Toast.makeText(host.activity, "Data parse error", Toast.LENGTH_SHORT).show();
                host.activity.finish();
                break;

            case 10:
                AllSubjectDataListener.dismissLoadingDialog(host);
                break;

            // This branch does not call finish, so after a failed fetch the user stays on the
            // question screen.
            default:
                AllSubjectOnlineQuestionActivity act = host.activity;
                act.topProgressBar.setVisibility(View.GONE);
                act.isLoading = false;
                Toast.makeText(act, "Error fetching data", Toast.LENGTH_SHORT).show();
                if (act.loadingDialog != null && act.loadingDialog.isShowing()) {
                    act.loadingDialog.dismiss();
                }
                break;
        }
    }
}
