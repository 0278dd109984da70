/*
 * Handles three buttons on AllSubjectOnlineQuestionActivity, chosen by mode: a reconnect retry, a
 * close that resets paging before finishing, and a full restart of the question list and its ads.
 * All three write the activity's public fields directly. A new paging field on the activity
 * therefore has to be reset here as well for the list to start fresh.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

public final class AllSubjectClickListener implements View.OnClickListener {

    public final int mode;
    public final AllSubjectOnlineQuestionActivity activity;

    public AllSubjectClickListener(AllSubjectOnlineQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // When offline, pendingReconnect and the snackbar stay as they are, so the user
                // can press retry again after the toast.
                if (activity.isNetworkAvailable()) {
                    activity.pendingReconnect = false;
                    activity.snackbar.dismiss();
                    activity.loadMore();
                    return;
                }

                Toast.makeText(
                        activity,
                        "Still no internet connection",
                        Toast.LENGTH_SHORT
                ).show();
                break;
            case 1:
                activity.isLoading = false;

                activity.questions.clear();
                activity.nextToken = null;
                activity.questionIndex = 0;
                activity.questionNumber = 1;
                activity.pendingReconnect = false;

                activity.finish();
                break;
            default:
                // Every native ad is destroyed before the list is cleared, and null entries are
                // skipped.
                for (LevelPlayNativeAd nativeAd : activity.nativeAds) {
                    if (nativeAd != null) {
                        nativeAd.destroyAd();
                    }
                }

                activity.nativeAds.clear();

                // adRetryCount is reset only when an interstitial was held; otherwise it keeps its
                // current value.
                if (activity.interstitialAd != null) {
                    activity.interstitialAd = null;
                    activity.adRetryCount = 0;
                }

                activity.nextToken = null;
                activity.questionIndex = 0;
                activity.questions.clear();
                activity.questionNumber = 1;
                activity.pendingReconnect = false;
                // Old question views and paging state are cleared before loadFirstPage runs, and
                // the interstitial is requested last.
                activity.questionContainer.removeAllViews();
                activity.topProgressBar.setVisibility(View.VISIBLE);
                activity.hideLoading();
                activity.loadingDialog.show();
                activity.loadFirstPage();
                activity.loadInterstitialAd();
        }
    }
}
