/*
 * Opens a follow-on screen from the main screen when a button is clicked, passing along the string
 * given at construction. The mode picks the target screen and the extra's key. Mode 0 opens the
 * model-question set under "modelsetNo". Modes 1 and 2 open the father/inventor and other-subject
 * screens under "ButtonName". Any other mode opens the quiz under "Quiz_Subject_Name".
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;
import com.lorledor.BengaliGKMaster.QuizActivity;

public final class MainButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    /**
     * This string is passed through unchanged as the intent extra. Its meaning depends on which
     * screen the mode opens.
     */
    public final String extra;

    /**
     * The third argument selects the branch in onClick. Any value other than 0, 1 or 2 opens the
     * quiz screen.
     */
    public MainButtonClickListener(MainActivity activity, String extra, int flag) {
        this.mode = flag;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                MainActivity a = this.activity;
                String n = this.extra;
                Intent i = new Intent(a, ModelQuestionSetActivity.class);
                // The key differs between branches, so each target screen must read the key used
                // here for it.
                i.putExtra("modelsetNo", n);
                a.startActivity(i);
                break;
            }
            case 1: {
                MainActivity a = this.activity;
                String n = this.extra;
                Intent i = new Intent(a, FatherInventorBengaliActivity.class);
                i.putExtra("ButtonName", n);
                a.startActivity(i);
                break;
            }
            case 2: {
                MainActivity a = this.activity;
                String n = this.extra;
                Intent i = new Intent(a, OtherSubjectsActivity.class);
                i.putExtra("ButtonName", n);
                a.startActivity(i);
                break;
            }
            default: {
                MainActivity a = this.activity;
                String n = this.extra;
                Intent i = new Intent(a, QuizActivity.class);
                i.putExtra("Quiz_Subject_Name", n);
                a.startActivity(i);
                break;
            }
        }
    }
}
