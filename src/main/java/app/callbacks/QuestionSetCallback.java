/*
 * Receives both the question-data result and interstitial ad events for ModelQuestionSetActivity.
 * onSuccess parses the records JSON, appends each fields object with both Question and Answer to
 * the activity's questions list, stores the next-page offset and posts QuestionResultTask steps to
 * the UI thread. onError posts the error step. The ad callbacks reload the interstitial after it
 * closes or fails to display, and they retry failed loads with exponential backoff counted in the
 * activity's retryCount, which a successful load resets to 0.
 */
package app.callbacks;

import android.os.Handler;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Handles question data results and interstitial ad events for ModelQuestionSetActivity
public final class QuestionSetCallback implements DataLoadCallback, LevelPlayInterstitialAdListener {
    public final ModelQuestionSetActivity activity;

    public QuestionSetCallback(ModelQuestionSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Static helper used by QuestionResultTask. It dismisses only when the dialog exists and is
     * showing, so repeated calls do nothing extra.
     */
    public static void dismissDialog(QuestionSetCallback callback) {
        ModelQuestionSetActivity activity2 = callback.activity;
        if (activity2.loadingDialog != null && activity2.loadingDialog.isShowing()) {
            activity2.loadingDialog.dismiss();
        }
    }

    // Public methods for DataLoadCallback interface
    @Override
    public final void onError() {
        ModelQuestionSetActivity activity2 = this.activity;
        String str = activity2.dataSheet;
        // All UI work for the error is left to QuestionResultTask step 0 on the UI thread.
        Runnable task = new QuestionResultTask(this, 0);
        activity2.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(String dataSheet) {
        ModelQuestionSetActivity activity2 = this.activity;
        // The progress bar is changed directly rather than through runOnUiThread, so onSuccess
        // must be called on the main thread.
        activity2.topProgressBar.setVisibility(8);
        activity2.isLoading = false;

        try {
            // Null or empty data goes to step 1, which closes the activity; the finally block
            // still queues step 9 after this return.
            if (dataSheet == null || dataSheet.isEmpty()) {
                Runnable task = new QuestionResultTask(this, 1);
                activity2.runOnUiThread(task);
                return;
            }

            // Text that is not a JSON object throws JSONException here and leads to step 10.
            JSONObject response = new JSONObject(dataSheet);
            // A JSON object without "records" goes to step 4, the invalid-format message.
            if (!response.has("records")) {
                Runnable task = new QuestionResultTask(this, 4);
                activity2.runOnUiThread(task);
                return;
            }

            JSONArray records = response.getJSONArray("records");

            // An empty page ends with step 6 instead of showing questions.
            if (records.length() == 0) {
                Runnable task = new QuestionResultTask(this, 6);
                activity2.runOnUiThread(task);
                return;
            }

            // Records that lack "fields", or whose fields lack Question or Answer, are skipped
            // without notice; for example, 5 records with 2 incomplete ones add 3 questions.
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                if (record.has("fields")) {
                    JSONObject fields = record.getJSONObject("fields");
                    if (fields.has("Question") && fields.has("Answer")) {
                        activity2.questions.add(fields);
                    }
                }
            }
            activity2.questions.size();

            // With a null fallback, nextPage becomes null when the response has no "offset" key.
            activity2.nextPage = response.optString("offset", null);

            // Step 8 displays the questions that were just appended.
            Runnable task = new QuestionResultTask(this, 8);
            activity2.runOnUiThread(task);
        } catch (JSONException e) {
            Runnable task = new QuestionResultTask(this, 10);
            activity2.runOnUiThread(task);
        } finally {
            // finally runs on every path, including the early returns and the catch, so step 9
            // (dismiss the loading dialog) is always queued after whichever step was chosen above.
            Runnable task = new QuestionResultTask(this, 9);
            activity2.runOnUiThread(task);
        }
    }

    // Public methods for LevelPlayInterstitialAdListener interface
    @Override
    public final void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        ModelQuestionSetActivity activity2 = this.activity;
        // Reloads only when the closed ad is no longer ready, so a ready ad is not requested
        // again.
        if (activity2.interstitialAd != null && !activity2.interstitialAd.isAdReady()) {
            activity2.interstitialAd.loadAd();
        }
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
        // After a display failure the ad is reloaded whether or not it is still marked ready.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.loadAd();
        }
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        ModelQuestionSetActivity activity2 = this.activity;
        int i2 = activity2.retryCount;
        // Stops once retryCount exceeds 4; with the increment below, this allows at most 5
        // consecutive retries, for counts 0 through 4.
        if (i2 > 4) {
            return;
        }
        // No retry happens while offline, and the count is not advanced, so a later failure while
        // online can still retry.
        if (!activity2.isOnline()) {
            return;
        }
        // With the exponent min(4, count), retries 1 to 5 wait 2, 4, 8, 16 and 16 seconds.
        int i3 = i2 + 1;
        activity2.retryCount = i3;
        // Exponential backoff, capped at 16 seconds
        long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(4, i3)));
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new androidx.activity.DelayedActivityTask(23, this), millis);
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        ModelQuestionSetActivity activity2 = this.activity;
        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        activity2.retryCount = 0;
    }
}
