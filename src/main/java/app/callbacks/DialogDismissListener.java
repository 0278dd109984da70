/*
 * Click listener that dismisses the dialog it was built with. Every index value, including any not
 * listed, runs the same dismiss, so the index only tells instances apart and has no effect on
 * behaviour.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;


public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int index;

    public DialogDismissListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Giving one index its own action means changing only that case; all the others, and the
        // default, keep dismissing.
        switch (this.index) {
            case 0: {
                // Reading the static field makes sure the activity class is initialised.
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
