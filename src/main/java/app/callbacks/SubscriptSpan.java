/*
 * Shifts the spanned text's baseline by a fixed 17 pixels when drawing and when measuring, in
 * place of the parent's shift based on font size.
 */
package app.callbacks;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

public final class SubscriptSpan extends SuperscriptSpan {
    @Override
    public final void updateDrawState(TextPaint tp) {
        // The same 17-pixel change is made in both methods, so the measured line height agrees
        // with where the glyphs are drawn.
        tp.baselineShift -= 17;
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        tp.baselineShift -= 17;
    }
}
