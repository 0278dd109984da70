/*
 * Handles the fetched question data and the interstitial ad events for
 * AllSubjectOnlineQuestionActivity. onSuccess parses a JSON body with a "records" array and
 * appends each record's "fields" object that has both "Question" and "Answer" to the activity's
 * shared questions list. It stores "offset" as nextToken and reports the outcome by posting a
 * FetchResultRunnable step code. The codes posted are 0, 3, 5 and 9 for errors that close the
 * screen, 7 to render, 1 to dismiss the dialog, and 11 for a failed fetch. The ad callbacks reload
 * the interstitial after a close or a display failure, and retry failed loads with growing delays.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AllSubjectDataListener implements DataLoadCallback, LevelPlayInterstitialAdListener {

    public final AllSubjectOnlineQuestionActivity activity;

    public AllSubjectDataListener(AllSubjectOnlineQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * Static so that FetchResultRunnable can call it with only the listener; the isShowing check
     * means a dialog that is absent, never shown or already dismissed is left alone.
     */
    public static void dismissLoadingDialog(AllSubjectDataListener listener) {
        AllSubjectOnlineQuestionActivity act = listener.activity;
        if (act.loadingDialog != null && act.loadingDialog.isShowing()) {
            act.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        String token = this.activity.apiKeyToken;
        // Step 11 reaches FetchResultRunnable's default branch, which resets the progress bar and
        // isLoading, shows a toast and dismisses the dialog itself.
        this.activity.runOnUiThread(new FetchResultRunnable(this, 11));
    }

    /**
     * Runs on the main thread, where AirtableResultHolder's handler delivers the response, so each
     * runOnUiThread step below runs at once.
     */
    @Override
    public void onSuccess(String response) {
        AllSubjectOnlineQuestionActivity act = this.activity;
        // Loading state is reset before any parsing, so every branch below, including a parse
        // error, leaves the screen out of the loading state.
        act.topProgressBar.setVisibility(View.GONE);
        act.isLoading = false;

        try {
            if (response == null || response.isEmpty()) {
                act.runOnUiThread(new FetchResultRunnable(this, 0));
                return;
            }

            JSONObject json = new JSONObject(response);
            if (!json.has("records")) {
                act.runOnUiThread(new FetchResultRunnable(this, 3));
                return;
            }

            JSONArray records = json.getJSONArray("records");
            int recordCount = records.length();

            if (records.length() == 0) {
                act.runOnUiThread(new FetchResultRunnable(this, 5));
                return;
            }

            for(int i = 0; i < records.length(); ++i) {
                JSONObject record = records.getJSONObject(i);
                if (record.has("fields")) {
                    JSONObject fields = record.getJSONObject("fields");
                    if (fields.has("Question") && fields.has("Answer")) {
                        // Records with no "fields", or missing either key, are skipped without
                        // notice; questions is only appended to here, so successive pages build up
                        // in the same list.
                        act.questions.add(fields);
                    }
                }
            }

            int questionCount = act.questions.size();
            // nextToken is replaced on each successful parse and becomes null when the response
            // has no "offset" key.
            act.nextToken = json.optString("offset", (String)null);
            act.runOnUiThread(new FetchResultRunnable(this, 7));

        } catch (JSONException e) {
            act.runOnUiThread(new FetchResultRunnable(this, 9));
        } finally {
            // The finally block also runs after each early return above, so step 1 dismisses the
            // loading dialog on every path through the try.
            act.runOnUiThread(new FetchResultRunnable(this, 1));
        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo info) {
        // Reading the static field makes sure the activity class is initialised.
        AllSubjectOnlineQuestionActivity act = this.activity;
        // A new load is requested only when the closed ad is no longer ready, so an ad that is
        // still loaded is not fetched twice.
        if (act.interstitialAd != null && !act.interstitialAd.isAdReady()) {
            act.interstitialAd.loadAd();
        }
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        final LevelPlayInterstitialAd ad = activity.interstitialAd;
        if (ad != null) {
            ad.loadAd();
        }
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo info){
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        AllSubjectOnlineQuestionActivity act = this.activity;
        // The count runs 1 to 5 across failures, so at most five retries are made before giving up
        // until onAdLoaded resets it.
        if (act.interstitialRetryCount > 4) {
            return;
        }

        // When offline the count is left unchanged, so the attempt does not use up the retry
        // budget.
        if (!act.isNetworkAvailable()) {
            return;
        }

        ++act.interstitialRetryCount;

        // Retry with an exponential backoff of up to 16 seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2.0D, Math.min(4, act.interstitialRetryCount)));
        (new Handler()).postDelayed(new androidx.activity.DelayedActivityTask(12, this), delayMillis);
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo info) {
        AllSubjectOnlineQuestionActivity act = this.activity;
        // Resetting after a successful load gives later failures the full five retries, starting
        // again from the 2 second delay.
        act.interstitialRetryCount = 0;
    }
}
