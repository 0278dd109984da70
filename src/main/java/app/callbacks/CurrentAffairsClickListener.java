/*
 * Handles the buttons on the current-affairs screen, with the mode chosen at construction. The
 * modes retry loading after a lost connection, leave the screen after resetting its paging state,
 * or tear down ads and reload from the first page. Each branch changes the activity's shared
 * paging fields (pageToken, questionIndex, questionNumber, questions) directly, so later loads
 * start from whatever these branches leave behind.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import java.util.ArrayList;

public final class CurrentAffairsClickListener implements View.OnClickListener {

    public final int mode;
    public final CurrentAffairsActivity activity;

    public CurrentAffairsClickListener(CurrentAffairsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                CurrentAffairsActivity a = this.activity;
                // This retry button does nothing but show a toast while offline. The snackbar
                // stays up so the user can press it again.
                boolean connected = a.isNetworkAvailable();
                if (connected) {
                    a.waitingForNetwork = false;
                    a.snackbar.dismiss();
                    a.loadNextBatch();
                } else {
                    Toast.makeText(a, "Still no internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                CurrentAffairsActivity a = this.activity;
                // Paging state is reset before finish() so that nothing left in the activity
                // carries the old token or index.
                a.loadingInProgress = false;
                a.questions.clear();
                a.pageToken = null;
                a.questionIndex = 0;
                a.questionNumber = 1;
                a.waitingForNetwork = false;
                a.finish();
                break;
            }
            default: {
                CurrentAffairsActivity a = this.activity;

                ArrayList<LevelPlayNativeAd> ads = a.nativeAds;
                // Each native ad is destroyed before the list is cleared. Clearing first would
                // drop the references without releasing the ads. Null entries are skipped.
                for (LevelPlayNativeAd ad : ads) {
                    if (ad != null) {
                        ad.destroyAd();
                    }
                }
                ads.clear();

                // The banner slot is reset only when an interstitial existed. When interstitialAd
                // is already null, bannerSlot keeps its value.
                if (a.interstitialAd != null) {
                    a.interstitialAd = null;
                    a.bannerSlot = 0;
                }

                a.pageToken = null;
                a.questionIndex = 0;
                a.questions.clear();
                a.questionNumber = 1;
                a.waitingForNetwork = false;
                // The old question views are removed and the loading UI is shown before
                // loadFirstPage starts a fresh fetch with pageToken null. A new interstitial load
                // follows.
                a.questionContainer.removeAllViews();
                a.progressBar1.setVisibility(View.VISIBLE);
                a.hideLoading();
                a.loadingDialog.show();
                a.loadFirstPage();
                a.loadInterstitial();
                break;
            }
        }
    }
}
