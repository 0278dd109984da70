/*
 * Routes navigation-drawer clicks on the main screen: kind picks how target is treated, and action
 * picks what to do. Only kind 0 is handled, where target is cast to MainActivity. Actions 2 to 9
 * launch sharing, rating, the privacy policy, social pages, a feedback mail, the developer listing
 * or an About dialog, and actions 1 to 9 then close the drawer. Action 10 closes the drawer,
 * destroys the banner and finishes the activity; any other kind or action does nothing.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;
import com.lorledor.BengaliGKMaster.R;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;


public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Only 0 has a branch, so any other value makes the click a no-op.
     */
    public final int kind;
    /**
     * Typed as Object; for kind 0 it must be a MainActivity or the cast throws ClassCastException.
     */
    public final Object target;
    /**
     * Menu entry code from 1 to 10, read only when kind is 0.
     */
    public final int action;

    /**
     * The parameter order is action, kind, target, which differs from the field order, so callers
     * must pass the action first.
     */
    public DispatchClickListener(int action, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // Looked up once per click and used after the action switch by every action that
                // breaks out of it.
                DrawerLayout drawer = mainActivity.findViewById(R.id.drawer_layout);
                switch (action) {
                    // Breaks to the shared closeDrawers call below, so this entry only closes the
                    // drawer.
                    case 1:
                        // only closes the drawer
                        break;
                    case 2:
                        // The plain-text share goes through a chooser, so the user picks the
                        // receiving app each time.
                        Intent intent2 = new Intent(Intent.ACTION_SEND);
                        intent2.setType("text/plain");
                        String shareMessage = "\u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u099a\u09be\u0995\u09b0\u09bf\u09b0 \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u09af\u09c7\u09ae\u09a8 WBCS, TET, RAIL, NTPC, BANK, WBP, SSC, PSC \u098f\u09ac\u0982 \u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09c1\u09aa \u09b8\u09bf, \u09a1\u09bf \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be\u09af\u09bc \u09b8\u09be\u09ab\u09b2\u09cd\u09af \u09aa\u09c7\u09a4\u09c7 \u098f\u0987 'Bengali GK Master' \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u099c\u0987 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c1\u09a8\u0964 \u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf\u09a4\u09c7 \u0996\u09c1\u09ac \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u0995\u09b0\u09c7 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0989\u09aa\u09b0 \u099c\u09c7\u09a8\u09be\u09b0\u09c7\u09b2 \u09a8\u09b2\u09c7\u099c \u0993 \u0995\u09be\u09b0\u09c7\u09a8\u09cd\u099f \u0986\u09ab\u09c7\u09af\u09bc\u09be\u09b0\u09cd\u09b8 \u098f\u09b0 \u09ac\u09bf\u09aa\u09c1\u09b2 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3\u09c7 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09c7\u09b0 \u09ad\u09be\u09a8\u09cd\u09a1\u09be\u09b0 \u0986\u099b\u09c7\u0964 \u098f\u0996\u09a8\u0987 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf Download \u0995\u09b0\u09c1\u09a8 Play store \u09a5\u09c7\u0995\u09c7 \ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47............. "
                                + "https://play.google.com/store/apps/details?id=com.example.quizapp";

                        intent2.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        mainActivity.startActivity(Intent.createChooser(intent2, "Share via"));
                        break;
                    case 3:
                        // The market scheme needs a store app to handle it. If startActivity
                        // throws, e.g. ActivityNotFoundException, the same package id is opened as
                        // a web page instead. Exceptions from the fallback are not caught.
                        try {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName()));
                            mainActivity.startActivity(rateIntent);
                        } catch (Exception e) {
                            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
                            mainActivity.startActivity(fallbackIntent);
                        }
                        break;
                    case 4:
                        // Explicit intent to an in-app screen, so no chooser is needed.
                        Intent privacyIntent = new Intent(mainActivity, PrivacyPolicyActivity.class);
                        mainActivity.startActivity(privacyIntent);
                        break;
                    case 5:
                        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexamplechannel0000000"));
                        mainActivity.startActivity(youtubeIntent);
                        break;
                    case 6:
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
                        mainActivity.startActivity(facebookIntent);
                        break;
                    case 7:
                        // SENDTO with a mailto URI limits the chooser to apps that handle mail
                        // addresses, and the subject travels in the URI query.
                        Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example?subject=Feedback of Bengali GK Master"));
                        mainActivity.startActivity(Intent.createChooser(feedbackIntent, "Send Feedback"));
                        break;
                    case 8:
                        Intent general_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio"));
                        mainActivity.startActivity(general_intent);
                        break;
                    case 9:
                        // The null positive-button listener means OK just dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                        builder.setTitle("About");
                        builder.setMessage("This Application is Developed by Example Dev. Icon used from flaticon.com");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                        break;
                    case 10:
                        // This branch returns rather than breaks, so the drawer is closed here
                        // once, before finish, and the shared tail is skipped.
                        drawer.closeDrawers();
                        LevelPlayBannerAdView bannerAdView = mainActivity.bannerAdView;
                        if (bannerAdView != null) {
                            // The banner is released before finish; a null banner view is skipped.
                            bannerAdView.destroy();
                        }
                        mainActivity.finish();
                        return;
                    default:
                        // Unknown actions return before closeDrawers, leaving the drawer open.
                        return;
                }
                // Shared tail reached only by actions 1 to 9.
                drawer.closeDrawers();
                return;
        }
    }
}
