/*
 * Handles three click roles on the question-set screen, picked by index. 0 retries loading after a
 * connectivity snackbar, 1 resets paging state and closes the screen, and any other index reloads
 * everything from the first page. Each branch writes the activity's shared paging fields
 * (questions, nextPage, loadedIndex, questionNumber, snackbarPending) directly.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

public final class QuestionSetClickListener implements View.OnClickListener {
    public final int index;
    public final ModelQuestionSetActivity activity;

    public QuestionSetClickListener(ModelQuestionSetActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                // The snackbar is dismissed only when online. Offline, it stays and a toast
                // explains, so the user can tap again.
                if (activity.isOnline()) {
                    // Cleared before dismiss, so the activity no longer treats the snackbar as
                    // waiting.
                    activity.snackbarPending = false;
                    activity.snackbar.dismiss();
                    activity.loadMoreQuestions();
                } else {
                    Toast.makeText(activity, "Still no internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                // Paging state is reset before finish, e.g. questionNumber back to 1 and
                // loadedIndex to 0.
                activity.isLoading = false;
                activity.questions.clear();
                activity.nextPage = null;
                activity.loadedIndex = 0;
                activity.questionNumber = 1;
                activity.snackbarPending = false;
                activity.finish();
                break;
            }
            default:
                // Native ads are destroyed before the list is cleared; null entries are skipped.
                for (LevelPlayNativeAd nativeAd : activity.nativeAds) {
                    if (nativeAd != null) nativeAd.destroyAd();
                }
                activity.nativeAds.clear();
                // retryCount is reset only when an interstitial was held.
                if (activity.interstitialAd != null) {
                    activity.interstitialAd = null;
                    activity.retryCount = 0;
                }
                activity.nextPage = null;
                activity.loadedIndex = 0;
                activity.questions.clear();
                activity.questionNumber = 1;
                activity.snackbarPending = false;
                // Old question views are removed and the top spinner shown before loadFirstPage,
                // so the new first page fills an empty container.
                activity.linearLayoutContainer.removeAllViews();
                activity.topProgressBar.setVisibility(View.VISIBLE);
                activity.hideLoadingDialog();
                activity.loadingDialog.show();
                activity.loadFirstPage();
                // A fresh interstitial load follows the first-page request.
                activity.loadInterstitialAd();
                break;
        }
    }
}
