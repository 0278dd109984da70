/*
 * Turns server responses into MainActivity UI and reacts to LevelPlay initialization. In mode 0
 * the question/answer pairs replace the activity's items and are each added as a numbered card,
 * while errors leave the screen in a retry state. In other modes the records are scanned for an
 * entry with a fixed app name whose version number exceeds a built-in value. The first such entry
 * opens the update dialog with its link. A successful init sets the static isActive flag and may
 * load the banner.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data callbacks for MainActivity; mode 0 loads the questions, any other mode
 * checks for a newer app version. Also listens for LevelPlay initialization.
 */
public final class MainActivityCallback implements DataLoadCallback, LevelPlayInitListener {
    public final int mode;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onError() {
        switch (mode) {
        case 0:
            // Resets isLoading and dataLoaded and shows the refresh button, so the screen ends in
            // a retry state rather than a spinner.
            activity.progressBar.setVisibility(View.GONE);
            activity.isLoading = false;
            activity.dataLoaded = false;
            activity.progressBar.setVisibility(View.GONE);
            activity.refreshButton.setVisibility(View.VISIBLE);
            break;
        default:
            // Non-zero modes only report the failure with a toast and change no state.
            Toast.makeText(activity, "Error fetching data", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    @Override
    public final void onSuccess(String responseBody) {
        switch (mode) {
        case 0: {
            activity.progressBar.setVisibility(View.GONE);
            activity.isLoading = false;
            // dataLoaded is set true before parsing, so it stays true even when a parse below
            // fails and a toast is shown.
            activity.dataLoaded = true;
            final JSONArray records;
            try {
                final JSONObject obj = new JSONObject(responseBody);
                records = obj.getJSONArray("records");
            } catch (JSONException e) {
                Toast.makeText(activity, "Data parse error", Toast.LENGTH_SHORT).show();
                // Returning here leaves items and the cards untouched when the body or its records
                // array cannot be parsed.
                return;
            }
            final ArrayList<JSONObject> items = activity.items;
            try {
                // Cleared only after the records array parsed; if a record fails inside this loop,
                // items may end partly filled and no cards are added.
                items.clear();
                for (int i = 0; i < records.length(); i++) {
                    final JSONObject fields = records.getJSONObject(i)
                            .getJSONObject("fields");
                    // Records without both keys are skipped and use up no number, so cards are
                    // numbered 1, 2, 3 over the kept entries only.
                    if (fields.has("Question") && fields.has("Answer")) {
                        final String question = fields.getString("Question");
                        final String answer = fields.getString("Answer");
                        final JSONObject entry = new JSONObject();
                        entry.put("question", question);
                        entry.put("answer", answer);
                        items.add(entry);
                    }
                }
                int count = 1;
                for (int i = 0; i < items.size(); i++) {
                    final JSONObject item = items.get(i);
                    final String question = item.getString("question");
                    final String answer = item.getString("answer");
                    // count++ yields the current number before incrementing, giving labels such as
                    // "1) question", then "2) question".
                    MainActivity.addCard(activity, count++ + ") " + question, answer);
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "Data parse error", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        default: {
            try {
                final JSONArray records = new JSONObject(responseBody).getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    final JSONObject record = records.getJSONObject(i);
                    final JSONObject fields = record.getJSONObject("fields");
                    if (fields.has("App Name") && fields.has("App Version") && fields.has("Link")) {
                        final String appName = fields.getString("App Name");
                        final String appVersion = fields.getString("App Version");
                        final String appUrl = fields.getString("Link");
                        // The version string must parse as a whole number; for example "32"
                        // compared with 31 opens the dialog, while "31" or "30" does not.
                        int currentVersion = 31;
                        if (appName.equals("Bengali GK Master") && Integer.parseInt(appVersion) > currentVersion) {
                            MainActivity.showUpdateDialog(activity, appUrl);
                            // This break leaves only the for loop, so at most one dialog opens,
                            // for the first matching record.
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "Error parsing data", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        }
    }

    @Override
    public final void onInitFailed(LevelPlayInitError error) {
        MainActivity.isActive = false;
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration configuration) {
        MainActivity.isActive = true;
        // The banner is requested only with a network present and no banner loaded yet;
        // NoticeBannerListener sets bannerInitialized from its load callbacks.
        if (activity.isNetworkAvailable() && MainActivity.isActive && !activity.bannerInitialized) {
            activity.loadBannerAd();
        }
    }
}
