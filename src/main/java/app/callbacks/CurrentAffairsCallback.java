/*
 * Receives the result of a current-affairs fetch and the interstitial ad events for
 * CurrentAffairsActivity, acting on that activity's fields. onSuccess parses the JSON text and
 * appends each record's fields object that has both Question and Answer to the activity's
 * questions list. It then stores the offset as the next page token and hands every screen change
 * to DataStatusRunnable codes posted to the UI thread. Ad callbacks reload the interstitial after
 * it closes or fails to show. They retry failed loads with growing delays, counting attempts in
 * bannerSlot, which a successful load resets to 0.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CurrentAffairsCallback implements DataLoadCallback, LevelPlayInterstitialAdListener {
    public final CurrentAffairsActivity activity;

    public CurrentAffairsCallback(CurrentAffairsActivity currentAffairsActivity) {
        this.activity = currentAffairsActivity;
    }

    /**
     * Static so DataStatusRunnable can close the loading dialog through its owner; a missing or
     * already hidden dialog is left alone.
     */
    public static void hideDialog(CurrentAffairsCallback currentAffairsCallback) {
        CurrentAffairsActivity currentAffairsActivity = currentAffairsCallback.activity;
        Dialog dialog = currentAffairsActivity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            currentAffairsActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        CurrentAffairsActivity currentAffairsActivity = this.activity;
        LevelPlayInterstitialAd levelPlayInterstitialAd = currentAffairsActivity.interstitialAd;
        // Reloads only when an ad object exists and holds no ready ad, so a ready ad is never
        // replaced.
        if (levelPlayInterstitialAd == null || levelPlayInterstitialAd.isAdReady()) {
            return;
        }
        currentAffairsActivity.interstitialAd.loadAd();
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
        // Reloads without the isAdReady check that onAdClosed makes.
        LevelPlayInterstitialAd levelPlayInterstitialAd = this.activity.interstitialAd;
        if (levelPlayInterstitialAd != null) {
            levelPlayInterstitialAd.loadAd();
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
        CurrentAffairsActivity currentAffairsActivity = this.activity;
        // bannerSlot counts retries. From 0 the delays are 2, 4, 8, 16 and 16 seconds; after that
        // the count is 5 and further failures schedule nothing until onAdLoaded resets it. Offline
        // failures schedule nothing and leave the count unchanged.
        if (currentAffairsActivity.bannerSlot > 4 || !currentAffairsActivity.isNetworkAvailable()) {
            return;
        }
        int attempt = ++currentAffairsActivity.bannerSlot;
        // exponential back-off, capped at 16 seconds
        long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(4, attempt)));
        // The no-argument Handler uses the Looper of the thread this callback runs on.
        new Handler().postDelayed(new androidx.activity.DelayedActivityTask(13, this), millis);
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        CurrentAffairsActivity currentAffairsActivity = this.activity;
        currentAffairsActivity.bannerSlot = 0;
    }

    @Override // app.callbacks.DataLoadCallback
    public final void onError() {
        CurrentAffairsActivity currentAffairsActivity = this.activity;
        // Code 11 falls into DataStatusRunnable's default branch, which hides the progress bar,
        // clears loadingInProgress, shows an error toast and closes the dialog.
        currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 11));
    }

    @Override
    public final void onSuccess(String str) {
        CurrentAffairsActivity currentAffairsActivity = this.activity;
        // 8 is View.GONE. loadingInProgress is cleared before parsing, so it is false on every
        // outcome below.
        currentAffairsActivity.progressBar1.setVisibility(8);
        currentAffairsActivity.loadingInProgress = false;
        try {
            // Null or empty text, a body without records and an empty records array each post a
            // code (0, 3, 5) that shows a toast and finishes the activity.
            if (str == null || str.isEmpty()) {
                currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 0));
                return;
            }
            JSONObject response = new JSONObject(str);
            if (!response.has("records")) {
                currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 3));
                return;
            }
            JSONArray records = response.getJSONArray("records");
            if (records.length() == 0) {
                currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 5));
                return;
            }
            // Records without fields, or whose fields lack Question or Answer, are skipped
            // silently; kept objects are appended, so questions grows across pages.
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                if (record.has("fields")) {
                    JSONObject fields = record.getJSONObject("fields");
                    if (fields.has("Question") && fields.has("Answer")) {
                        currentAffairsActivity.questions.add(fields);
                    }
                }
            }
            currentAffairsActivity.questions.size();
            // optString with a null fallback leaves pageToken null when the response has no
            // offset.
            currentAffairsActivity.pageToken = response.optString("offset", null);
            currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 7));
        } catch (JSONException e) {
            // Any JSONException, for example records not being an array, posts code 9: a
            // parse-error toast, then finish.
            currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 9));
        } finally {
            // the loading dialog is dismissed on every exit path
            currentAffairsActivity.runOnUiThread(new DataStatusRunnable(this, 1));
        }
    }
}
