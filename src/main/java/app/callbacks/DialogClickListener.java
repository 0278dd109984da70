/*
 * Maps a dialog button press to an action chosen by type, casting target to the class that action
 * needs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.lorledor.BengaliGKMaster.MainActivity;

/**
 * Type 0 closes MainActivity when the dialog button is pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Held as Object and cast per type; for type 0 anything other than a MainActivity throws
     * ClassCastException.
     */
    public final Object target;
    public final int type;

    public DialogClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any type other than 0 makes the press do nothing here.
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.finish();
                return;
        }
    }
}
