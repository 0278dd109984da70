/*
 * Serves as both a question-data callback and the ad SDK init listener for
 * AllSubjectOnlineQuestionActivity. onSuccess copies each record's "fields" that has "Question"
 * and "Answer" into the activity's questions list and saves "offset" as nextToken. It then posts
 * AllSubjectUpdateRunnable with step 1 to render, step 2 on a JSON error, or step 0 from onError.
 * The init callbacks set the shared MainActivity.isActive flag, and on success load an
 * interstitial if none exists and then schedule it.
 */
package app.callbacks;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AllSubjectInitListener implements DataLoadCallback, LevelPlayInitListener {

    public final AllSubjectOnlineQuestionActivity activity;

    public AllSubjectInitListener(AllSubjectOnlineQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        AllSubjectUpdateRunnable updateRunnable = new AllSubjectUpdateRunnable(this, 0);
        activity.runOnUiThread(updateRunnable);
    }

    @Override
    public void onSuccess(String response) {
        AllSubjectOnlineQuestionActivity act = this.activity;

        try {
            JSONObject json = new JSONObject(response);
            // Unlike AllSubjectDataListener there is no separate check here: a missing "records"
            // or "fields" key throws JSONException and lands in step 2.
            JSONArray records = json.getJSONArray("records");
            int recordCount = records.length();

            for(int i = 0; i < records.length(); ++i) {
                JSONObject record = records.getJSONObject(i);
                JSONObject fields = record.getJSONObject("fields");
                if (fields.has("Question") && fields.has("Answer")) {
                    act.questions.add(fields);
                }
            }

            act.nextToken = json.optString("offset", (String)null);
            act.runOnUiThread(new AllSubjectUpdateRunnable(this, 1));

        } catch (JSONException e) {
            act.runOnUiThread(new AllSubjectUpdateRunnable(this, 2));
        }
    }

    @Override
    public void onInitFailed(LevelPlayInitError error) {
        final String errorMessage = Objects.toString(error);
        // The flag is static on MainActivity, so a failed init here clears it for every screen
        // that reads it.
        MainActivity.isActive = false;
    }

    @Override
    public void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;

        // Loading only when no ad object exists keeps a repeated init success from replacing one
        // that is already loaded.
        if (activity.interstitialAd == null) {
            activity.loadInterstitialAd();
        }

        AllSubjectOnlineQuestionActivity.scheduleInterstitial(activity);
    }
}
