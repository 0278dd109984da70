/*
 * Receives a question-data result and the LevelPlay SDK init result for ModelQuestionSetActivity.
 * onSuccess parses the records JSON, appends each fields object with both Question and Answer to
 * the activity's questions list, stores the next-page offset and asks QuestionSetUpdateTask to
 * show the questions on the UI thread. Parse errors and onError post other steps of that task.
 * Init success sets the static MainActivity.isActive, creates the interstitial if none exists and
 * calls scheduleAdRetry, while init failure only clears the flag.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionSetInitCallback implements DataLoadCallback, LevelPlayInitListener {
    public final ModelQuestionSetActivity activity;

    public QuestionSetInitCallback(ModelQuestionSetActivity activity) {
        this.activity = activity;
    }

    // Public methods for DataLoadCallback interface
    @Override
    public final void onError() {
        // Step 0 hides the dialog, clears isLoading and shows the no-internet snackbar, but only
        // when the device is offline.
        Runnable task = new QuestionSetUpdateTask(this, 0);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(String dataSheet) {
        ModelQuestionSetActivity activity2 = this.activity;
        try {
            JSONObject response = new JSONObject(dataSheet);
            JSONArray records = response.getJSONArray("records");

            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // Unlike QuestionSetCallback, a record without "fields" throws JSONException and
                // aborts the rest of the page, so questions added before it stay in the list but
                // step 1 is not posted.
                JSONObject fields = record.getJSONObject("fields");
                if (fields.has("Question") && fields.has("Answer")) {
                    activity2.questions.add(fields);
                }
            }
            // nextPage becomes null when the response has no "offset" key.
            activity2.nextPage = response.optString("offset", null);

            Runnable task = new QuestionSetUpdateTask(this, 1);
            activity2.runOnUiThread(task);
        } catch (JSONException e) {
            // Parse failures go to step 2, which hides the dialog and clears isLoading without
            // showing any message.
            Runnable task = new QuestionSetUpdateTask(this, 2);
            activity2.runOnUiThread(task);
        }
    }

    // Public methods for LevelPlayInitListener interface
    @Override
    public final void onInitFailed(LevelPlayInitError levelPlayInitError) {
        // Only the shared flag changes here; no interstitial is created after a failed init.
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
        MainActivity.isActive = true;
        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }
        // Called whether a new interstitial was just created or one already existed.
        ModelQuestionSetActivity.scheduleAdRetry(this.activity);
    }
}
