package androidx.emoji2.text;

import android.app.AlertDialog;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

/**
 * Runs one deferred action chosen by kind: 2, 3 and 4 load the failed native ad of a list screen
 * again; any other shows the dialog that was built.
 */
public final class DeferredUiTask implements Runnable {
    public final Object owner;
    public final Object value;
    public final Object container;
    public final int kind;

    public DeferredUiTask(Object owner, Object value, Object container, int kind) {
        this.owner = owner;
        this.value = value;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds 2 to 4 need value to be a LevelPlayNativeAd, and any other kind needs an
        // AlertDialog.Builder. A mismatch throws ClassCastException when the task runs, not when
        // it is posted.
        switch (kind) {
            case 2:
            case 3:
            case 4:
                ((LevelPlayNativeAd) value).loadAd();
                break;
            default:
                ((AlertDialog.Builder) value).show();
                break;
        }
    }
}
