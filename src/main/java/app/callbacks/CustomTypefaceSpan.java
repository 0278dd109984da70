/*
 * Text span that draws and measures its characters with a given Typeface while keeping the style
 * the paint already carries.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int currentStyle = ds.getTypeface() != null ? ds.getTypeface().getStyle() : Typeface.NORMAL;
        // Style values outside NORMAL..BOLD_ITALIC (0 to 3) fall back to NORMAL, and a paint with
        // no typeface also counts as NORMAL. A bold paint (style 1) therefore yields
        // Typeface.create(typeface, 1), so the text stays bold.
        int validStyle = (currentStyle < Typeface.NORMAL || currentStyle > Typeface.BOLD_ITALIC)
                ? Typeface.NORMAL : currentStyle;
        ds.setTypeface(Typeface.create(typeface, validStyle));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Same derivation as in updateDrawState, so measured width matches the drawn text.
        int currentStyle = paint.getTypeface() != null ? paint.getTypeface().getStyle() : Typeface.NORMAL;
        int validStyle = (currentStyle < Typeface.NORMAL || currentStyle > Typeface.BOLD_ITALIC)
                ? Typeface.NORMAL : currentStyle;
        paint.setTypeface(Typeface.create(typeface, validStyle));
    }
}
