package support;

import android.widget.FrameLayout;

import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

import data.AirtableResultHolder;

/** Runs one deferred action chosen by kind on target, with value as its argument. */
public final class ResponseRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public ResponseRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        // kind fixes the type target is cast to, so a kind that does not match target's class
        // throws ClassCastException.
        switch (kind) {
            // 10: a page was read; value holds the response body.
            case 10:
                ((AirtableResultHolder) target).callback.onSuccess(value.toString());
                break;
            // 11: the request failed with an exception.
            case 11:
                ((AirtableResultHolder) target).callback.onError();
                break;
            // 12: the native ad load that waited for the ad SDK's init is tried again.
            default:
                ((ModelQuestionSetActivity) target).loadNativeAd((FrameLayout) value);
                break;
        }
    }
}
