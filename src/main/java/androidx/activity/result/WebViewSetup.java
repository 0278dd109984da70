package androidx.activity.result;

import android.webkit.WebView;

import app.callbacks.SubjectLongClickListener;

/** Setup shared by the study screens' WebViews. */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    /** A long press is consumed, so the text of that WebView (index 0 to 19) can't be selected. */
    public static void blockLongPress(int index, WebView webView) {
        webView.setOnLongClickListener(new SubjectLongClickListener(index));
        // Haptic feedback is off too, so the consumed long press gives no vibration.
        webView.setHapticFeedbackEnabled(false);
    }
}
