/*
 * Handles a page of current-affairs records for CurrentAffairsActivity and the LevelPlay
 * initialization result. A successful response appends each record's fields that have both
 * Question and Answer to the activity's questions list and stores the paging offset. It then hands
 * the UI work to a CurrentAffairsFinishRunnable with code 0. A parse failure uses code 1 and a
 * fetch error uses code 2, and each of these runs on the UI thread.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CurrentAffairsPageCallback implements DataLoadCallback, LevelPlayInitListener {
    public final CurrentAffairsActivity activity;

    public CurrentAffairsPageCallback(CurrentAffairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        final Runnable task = new CurrentAffairsFinishRunnable(this, 2);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(String responseBody) {
        final CurrentAffairsActivity activity = this.activity;
        try {
            final JSONObject root = new JSONObject(responseBody);
            final JSONArray records = root.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                final JSONObject record = records.getJSONObject(i);
                final JSONObject fields = record.getJSONObject("fields");
                if (fields.has("Question") && fields.has("Answer")) {
                    // Appends rather than replaces, so pages accumulate; records missing either
                    // key are skipped silently.
                    activity.questions.add(fields);
                }
            }
            // optString with a null fallback stores null when the response has no offset field.
            activity.pageToken = root.optString("offset", null);
            final Runnable task = new CurrentAffairsFinishRunnable(this, 0);
            activity.runOnUiThread(task);
        } catch (JSONException e) {
            // A parse error partway through keeps the questions already appended, and pageToken
            // keeps its old value because it is set only after the loop.
            final Runnable task = new CurrentAffairsFinishRunnable(this, 1);
            activity.runOnUiThread(task);
        }
    }

    @Override
    public final void onInitFailed(LevelPlayInitError error) {
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration configuration) {
        // Sets the static flag on MainActivity, not a field of this activity.
        MainActivity.isActive = true;
        // The interstitial is loaded only if none exists yet, but scheduling runs on every
        // successful init.
        if (activity.interstitialAd == null) {
            activity.loadInterstitial();
        }
        CurrentAffairsActivity.scheduleInterstitial(activity);
    }
}
