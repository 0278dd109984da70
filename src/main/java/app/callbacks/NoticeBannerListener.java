/*
 * Fills MainActivity's five notice text views from the first records of a response and records the
 * banner load outcome in the activity's bannerInitialized flag. Fetch errors and parse errors each
 * produce a toast. Of the banner callbacks, only load success and load failure change state.
 */
package app.callbacks;

import android.widget.Toast;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows up to five notices on MainActivity and tracks whether the banner ad
 * has loaded.
 */
public final class NoticeBannerListener implements DataLoadCallback, LevelPlayBannerAdViewListener {
    public final MainActivity activity;

    public NoticeBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        Toast.makeText(activity, "Error fetching data", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(String responseBody) {
        final MainActivity activity = this.activity;
        try {
            final JSONArray records = new JSONObject(responseBody).getJSONArray("records");
            // Stops at five records or at the end of the array, whichever comes first, so with
            // fewer records the remaining notice views keep their text.
            for (int i = 0; i < 5; i++) {
                if (i >= records.length()) break;
                final JSONObject fields = records.getJSONObject(i).getJSONObject("fields");
                // Record i always goes to view i+1 and is labelled i+1, so a record without Notice
                // leaves a gap instead of shifting later notices. For example, if record 1 lacks
                // it, view 2 keeps its text and record 2 still shows as "3)".
                if (fields.has("Notice")) {
                    final String noticeText = fields.getString("Notice");
                    switch (i) {
                    case 0: activity.noticeText1.setText((i + 1) + ") " + noticeText); break;
                    case 1: activity.noticeText2.setText((i + 1) + ") " + noticeText); break;
                    case 2: activity.noticeText3.setText((i + 1) + ") " + noticeText); break;
                    case 3: activity.noticeText4.setText((i + 1) + ") " + noticeText); break;
                    case 4: activity.noticeText5.setText((i + 1) + ") " + noticeText); break;
                    }
                }
            }
        } catch (JSONException e) {
            // Notices set before the failing record stay on screen.
            Toast.makeText(activity, "Data parse error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo info, LevelPlayAdError error) {
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo info) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        // Clearing the flag lets MainActivityCallback.onInitSuccess request the banner again on a
        // later successful init.
        activity.bannerInitialized = false;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo info) {
        // Once true, later init successes skip loading another banner.
        activity.bannerInitialized = true;
    }
}
