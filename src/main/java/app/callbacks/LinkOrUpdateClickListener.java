/*
 * One dialog button listener whose action depends on kind, with context and data held as plain
 * Objects and cast at click time. Callers must pair them correctly: kind 0 needs a MainActivity
 * and a String URL, and any other kind needs an UpdateFlow and an AppUpdateInfo, or the casts
 * throw ClassCastException.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.lorledor.BengaliGKMaster.MainActivity;

/**
 * Dialog button listener; kind 0 opens the link held in data from a
 * MainActivity, other kinds start the update through an UpdateFlow.
 */
public final class LinkOrUpdateClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object context;
    public final Object data;

    public LinkOrUpdateClickListener(Object context, int kind, Object data) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object data = this.data;
        Object context = this.context;
        switch (kind) {
            case 0: {
                // The ACTION_VIEW intent leaves it to the system to pick an app that handles the
                // parsed link.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data));
                ((MainActivity) context).startActivity(intent);
                break;
            }
            // launchUpdate tries an immediate Play update, then a flexible one, and falls back to
            // the store listing.
            default:
                ((UpdateFlow) context).launchUpdate((AppUpdateInfo) data);
                break;
        }
    }
}
