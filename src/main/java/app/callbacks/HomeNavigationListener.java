/*
 * Serves as the home screen's click handler, one instance per control, with type fixing what a
 * click does. Most types start another screen of the app through an explicit Intent. One type
 * opens the sidebar, one shares a text message through the system chooser, and one opens the
 * current-affairs screen with the month set to Today.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.GeneralScienceActivity;
import com.lorledor.BengaliGKMaster.GeographyActivity;
import com.lorledor.BengaliGKMaster.IndianHistoryActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;

public final class HomeNavigationListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed at construction. Values 0 to 7 select the cases below, and every other value opens
     * GeographyActivity.
     */
    public final int type;

    public HomeNavigationListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                mainActivity.startActivity(new Intent(mainActivity, MoreSubjectQuizActivity.class));
                return;
            case 1:
                // 0 is View.VISIBLE. The follow-up task goes onto the drawer's message queue, so
                // it runs on the UI thread after this click handler returns, not inside it.
                mainActivity.sidebar.setVisibility(0);
                mainActivity.drawerLayout.post(new androidx.activity.MainActivityTask(12, this));
                return;
            case 2:
                // ACTION_SEND with type text/plain offers the message to any app that accepts
                // plain text. createChooser makes the system show the list every time instead of
                // using a remembered default app.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "\u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u099a\u09be\u0995\u09b0\u09bf\u09b0 \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u09af\u09c7\u09ae\u09a8 WBCS, TET, RAIL, NTPC, BANK, WBP, SSC, PSC \u098f\u09ac\u0982 \u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09c1\u09aa \u09b8\u09bf, \u09a1\u09bf \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be\u09af\u09bc \u09b8\u09be\u09ab\u09b2\u09cd\u09af \u09aa\u09c7\u09a4\u09c7 \u098f\u0987 'Bengali GK Master' \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u099c\u0987 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c1\u09a8\u0964 \u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf\u09a4\u09c7 \u0996\u09c1\u09ac \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u0995\u09b0\u09c7 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0989\u09aa\u09b0 \u099c\u09c7\u09a8\u09be\u09b0\u09c7\u09b2 \u09a8\u09b2\u09c7\u099c \u0993 \u0995\u09be\u09b0\u09c7\u09a8\u09cd\u099f \u0986\u09ab\u09c7\u09af\u09bc\u09be\u09b0\u09cd\u09b8 \u098f\u09b0 \u09ac\u09bf\u09aa\u09c1\u09b2 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3\u09c7 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09c7\u09b0 \u09ad\u09be\u09a8\u09cd\u09a1\u09be\u09b0 \u0986\u099b\u09c7\u0964 \u098f\u0996\u09a8\u0987 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf Download \u0995\u09b0\u09c1\u09a8 Play store \u09a5\u09c7\u0995\u09c7 \ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47............. https://play.google.com/store/apps/details?id=com.example.gkquiz");
                mainActivity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            case 3:
                mainActivity.startActivity(new Intent(mainActivity, CurrentAffairsMonthlyActivity.class));
                return;
            case 4:
                Intent monthIntent = new Intent(mainActivity, CurrentAffairsActivity.class);
                // Sends the literal string Today under the key month, the same screen being
                // reachable with other month values elsewhere.
                monthIntent.putExtra("month", "Today");
                mainActivity.startActivity(monthIntent);
                return;
            case 5:
                mainActivity.startActivity(new Intent(mainActivity, MoreModelQuestionSetActivity.class));
                return;
            case 6:
                mainActivity.startActivity(new Intent(mainActivity, IndianHistoryActivity.class));
                return;
            case 7:
                mainActivity.startActivity(new Intent(mainActivity, GeneralScienceActivity.class));
                return;
            // Also takes unexpected values such as 8 or -1, so a listener built with a wrong
            // number still opens a screen rather than failing.
            default:
                mainActivity.startActivity(new Intent(mainActivity, GeographyActivity.class));
                return;
        }
    }
}
