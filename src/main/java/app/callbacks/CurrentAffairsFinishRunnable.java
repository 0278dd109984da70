/*
 * Finishes a paging load for CurrentAffairsPageCallback on the UI thread, with the caller's code
 * deciding what follows the shared cleanup.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;

/**
 * Runs on the UI thread for CurrentAffairsPageCallback. Every code hides loading and clears
 * loadingInProgress first; 0 then renders questions, 1 stops there, and others offer a no-internet
 * notice when offline.
 */
public final class CurrentAffairsFinishRunnable implements Runnable {
    public final CurrentAffairsPageCallback owner;
    /**
     * Values other than 0 and 1 all take the default branch.
     */
    public final int code;

    public CurrentAffairsFinishRunnable(CurrentAffairsPageCallback owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.code;
        CurrentAffairsPageCallback owner = this.owner;
        switch (i) {
            case 0: {
                CurrentAffairsActivity activity = owner.activity;
                activity.hideLoading();
                activity.loadingInProgress = false;
                // Called only after loadingInProgress is false, so the activity is no longer
                // marked as loading while the new questions are drawn.
                activity.renderNextQuestions();
                break;
            }
            case 1: {
                CurrentAffairsActivity activity = owner.activity;
                activity.hideLoading();
                activity.loadingInProgress = false;
                break;
            }
            default: {
                CurrentAffairsActivity activity = owner.activity;
                activity.hideLoading();
                activity.loadingInProgress = false;
                // When the network is up, this branch does nothing beyond the shared cleanup.
                if (!activity.isNetworkAvailable()) {
                    activity.showNoInternetSnackbar();
                    break;
                }
                break;
            }
        }
    }
}
