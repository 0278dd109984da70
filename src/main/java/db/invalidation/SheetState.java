/*
 * Immutable pair of an enabled flag and a value that is a BottomSheetBehavior or a String,
 * depending on which constructor built it.
 */
package db.invalidation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetState {
    public final boolean enabled;
    /**
     * Typed as Object, so readers must check its type before casting.
     */
    public final Object value;

    public SheetState(BottomSheetBehavior bottomSheetBehavior, boolean enabled) {
        this.value = bottomSheetBehavior;
        this.enabled = enabled;
    }

    public SheetState(String str, boolean enabled) {
        this.enabled = enabled;
        this.value = str;
    }
}
