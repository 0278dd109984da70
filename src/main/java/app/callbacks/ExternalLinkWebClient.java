/*
 * Keeps the privacy policy WebView from following links itself: each link the page tries to load
 * is sent to an app chooser instead.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;

public final class ExternalLinkWebClient extends WebViewClient {

    public final PrivacyPolicyActivity activity;

    public ExternalLinkWebClient(PrivacyPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri url = request.getUrl();
        Intent intent = new Intent("android.intent.action.VIEW", url);
        // The chooser is titled "Open with" and asks the user to pick a handling app for the VIEW
        // intent.
        Intent chooser = Intent.createChooser(intent, "Open with");
        activity.startActivity(chooser);
        // Returning true tells the WebView the load is handled, so the page already shown stays in
        // place.
        return true;
    }
}
