/*
 * Runs AllSubjectInitListener's results on the UI thread, choosing the action by step code. Every
 * step hides the loading view and clears isLoading. Step 0 (fetch error) also shows the
 * no-internet snackbar when the network is down, and step 1 (success) renders the next batch of
 * questions.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;

public final class AllSubjectUpdateRunnable implements Runnable {

    public final int step;
    public final AllSubjectInitListener owner;

    public AllSubjectUpdateRunnable(AllSubjectInitListener owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AllSubjectOnlineQuestionActivity activity;
        switch (step) {
            case 0: {
                // Reading the static field makes sure the activity class is initialised.
                activity = owner.activity;
                activity.hideLoading();
                activity.isLoading = false;

                // The snackbar appears only when the device is offline; a failure while online
                // gives no visible message beyond hiding the loader.
                if (!activity.isNetworkAvailable()) {
                    activity.showNoInternetSnackbar();
                }

                break;
            }
            case 1: {
                activity = owner.activity;
                activity.hideLoading();
                activity.isLoading = false;
                // isLoading is cleared before rendering, so the screen is no longer marked as
                // loading by the time renderNextBatch runs.
                activity.renderNextBatch();
                break;
            }
            // Any step other than 0 or 1 ends here; AllSubjectInitListener posts 2 after a JSON
            // error.
            default: {
                activity = owner.activity;

                activity.hideLoading();
                activity.isLoading = false;
            }
        }
    }
}
