/*
 * Dialog click listener that opens a second, non-cancelable dialog telling the user to update. Its
 * single Ok button is handled by DialogClickListener in mode 0 on the same MainActivity.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorledor.BengaliGKMaster.MainActivity;

public final class UpdateRequiredListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateRequiredListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // Since setCancelable(false) blocks back and outside taps, Ok is the only way out of this
        // dialog.
        new AlertDialog.Builder(activity)
                .setTitle("App Update Required")
                .setMessage("To continue using 'Bengali GK Master' app please update your app immediately.")
                .setPositiveButton("Ok", new DialogClickListener(0, activity))
                .setCancelable(false)
                .show();
    }
}
