/*
 * Handles the buttons of OtherSubjectsActivity, where one screen serves several subjects and
 * subjectName picks the content. Mode 0 closes the open section. Mode 1 hides the main scroll
 * container and shows the subject's offline section: for six subjects, an HTML page read through
 * AssetLoader.readEncryptedAsset into generalQaWebView, and for Sports, the sportsContainer. Any
 * other mode opens AllSubjectOnlineQuestionActivity with subjectName as the "AllSubjectOnlineBtn"
 * extra. Names are compared exactly and case-sensitively, so a subjectName outside the seven known
 * values makes modes 1 and above do nothing, and a null subjectName throws NullPointerException.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;

import assets.AssetLoader;

public final class OtherSubjectsClickListener implements View.OnClickListener {

    public final int mode;
    public final OtherSubjectsActivity activity;

    public OtherSubjectsClickListener(OtherSubjectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.closeSection();
                break;
            case 1:
                // Each subject branch below keeps the same order: swap the visible containers,
                // load the page, then set up the WebView's long-press handling. The container
                // therefore appears even if loading yields nothing.
                if (activity.subjectName.equals("Indiasfreedomstruggle")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Indian_freedom_struggle_general_question.html.enc");
                    // When readEncryptedAsset returns null, the WebView keeps whatever it showed
                    // before, although generalQaContainer is already visible.
                    if (htmlData != null) {
                        // With a null base URL and a null history URL, the string is loaded as a
                        // standalone page declared as UTF-8 HTML.
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    // Each subject passes its own number to blockLongPress: 13 here, rising by one
                    // per branch to 18 for IndianRailWay. setLongClickable(false) follows in every
                    // case.
                    androidx.activity.result.WebViewSetup.blockLongPress(13, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);

                } else if (activity.subjectName.equals("IndianEeconomic")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    // Same steps as the freedom struggle branch, with the economy page and number
                    // 14.
                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Indian_Economy_question.html.enc");
                    if (htmlData != null) {
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    androidx.activity.result.WebViewSetup.blockLongPress(14, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);

                } else if (activity.subjectName.equals("IndianPolitics")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    // Same steps again, with the politics page and number 15.
                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Indian_Politics_question.html.enc");
                    if (htmlData != null) {
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    androidx.activity.result.WebViewSetup.blockLongPress(15, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);

                } else if (activity.subjectName.equals("computer")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    // Same steps again, with the computer page and number 16.
                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Computer_question.html.enc");
                    if (htmlData != null) {
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    androidx.activity.result.WebViewSetup.blockLongPress(16, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);

                } else if (activity.subjectName.equals("Environment_science")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    // Same steps again, with the environmental science page and number 17.
                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Environmental_science_question.html.enc");
                    if (htmlData != null) {
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    androidx.activity.result.WebViewSetup.blockLongPress(17, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);

                } else if (activity.subjectName.equals("IndianRailWay")) {
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.generalQaContainer.setVisibility(View.VISIBLE);

                    // Same steps again, with the railway page and number 18.
                    String htmlData = AssetLoader.readEncryptedAsset(activity, "Indian_Railway_question.html.enc");
                    if (htmlData != null) {
                        activity.generalQaWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    }

                    androidx.activity.result.WebViewSetup.blockLongPress(18, activity.generalQaWebView);
                    activity.generalQaWebView.setLongClickable(false);
                } else if (activity.subjectName.equals("Sports")) {
                    // Sports uses its own container and no WebView, so neither the asset read nor
                    // the long-press setup runs for it.
                    activity.mainScrollContainer.setVisibility(View.GONE);
                    activity.sportsContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // intent stays unassigned only on the return path below, so startActivity is
                // reached only for one of the seven subjects.
                Intent intent;
                // In every branch, the extra value is the same string as subjectName.
                if (activity.subjectName.equals("Indiasfreedomstruggle")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "Indiasfreedomstruggle");
                } else if (activity.subjectName.equals("IndianEeconomic")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "IndianEeconomic");
                } else if (activity.subjectName.equals("IndianPolitics")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "IndianPolitics");
                } else if (activity.subjectName.equals("computer")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "computer");
                } else if (activity.subjectName.equals("Environment_science")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "Environment_science");
                } else if (activity.subjectName.equals("IndianRailWay")) {
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "IndianRailWay");
                } else {
                    // An unknown subject returns here before any activity is started.
                    if (!activity.subjectName.equals("Sports")) {
                        return;
                    }
                    intent = new Intent(activity, AllSubjectOnlineQuestionActivity.class);
                    intent.putExtra("AllSubjectOnlineBtn", "Sports");
                }

                activity.startActivity(intent);
        }
    }
}
