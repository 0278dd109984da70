/*
 * Consumes every long press, so it triggers nothing further on the view.
 */
package app.callbacks;

import android.view.View;

public final class SubjectLongClickListener implements View.OnLongClickListener {
    public final int index;

    public SubjectLongClickListener(int index) {
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        // The long click is always consumed.
        return true;
    }
}
