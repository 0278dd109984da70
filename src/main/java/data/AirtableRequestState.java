package data;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lorledor.BengaliGKMaster.QuizActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callbacks.DataLoadCallback;

/**
 * One quiz table request: turns the records (Question, Option1 to Option4, Answer) into the
 * quiz's questions, options and answers and shows the first question. The dialog is dismissed on
 * every outcome.
 */
public final class AirtableRequestState implements DataLoadCallback {
    /** The request's kind and how many questions were loaded before it; the quiz asks with 0, 0. */
    public final int kind;
    public final int loaded;
    /**
     * Both activity and dialog must be set before the request runs. Every outcome uses them
     * without a null check.
     */
    public QuizActivity activity;
    public ProgressDialog dialog;

    public AirtableRequestState(int kind, int loaded) {
        this.kind = kind;
        this.loaded = loaded;
    }

    @Override
    public final void onError() {
        // Any failure closes the dialog, shows a toast and ends the quiz.
        dialog.dismiss();
        Toast.makeText(activity, "\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u099a\u09cd\u099b\u09c7", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onSuccess(String dataSheet) {
        dialog.dismiss();
        ArrayList<JSONObject> rows = new ArrayList<>();
        try {
            JSONArray records = new JSONObject(dataSheet).getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                // optJSONObject gives null when fields is missing, so such records are dropped.
                JSONObject fields = records.getJSONObject(i).optJSONObject("fields");
                // A record needs its question, four options and answer to be asked.
                if (fields != null && fields.has("Question") && fields.has("Option1") && fields.has("Option2")
                        && fields.has("Option3") && fields.has("Option4") && fields.has("Answer")) {
                    rows.add(fields);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON discards any rows already collected, so the quiz gets zero questions.
            rows.clear();
        }
        int count = rows.size();
        activity.questions = new String[count];
        // Each question has four options; Option1 goes to index 0.
        activity.options = new String[count][4];
        activity.answers = new String[count];
        for (int i = 0; i < count; i++) {
            JSONObject fields = rows.get(i);
            activity.questions[i] = fields.optString("Question");
            for (int j = 0; j < 4; j++) {
                activity.options[i][j] = fields.optString("Option" + (j + 1));
            }
            activity.answers[i] = fields.optString("Answer");
        }
        // The quiz always restarts at the first question after a load.
        activity.currentIndex = 0;
        // With no question this shows the message and closes the quiz.
        activity.showQuestion();
    }
}
