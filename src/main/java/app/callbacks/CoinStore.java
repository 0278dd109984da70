/*
 * Picks one SharedPreferences instance at construction and offers wipe, emptiness check and a coin
 * write over it. For kind 1, a marker file in the no-backup directory decides whether stored
 * entries survive. Entries are wiped only when that marker did not exist and this constructor
 * creates it.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

/**
 * With kind == 1 this wraps the Firebase app-id preferences; any other value uses the default shared
 * preferences, where coins are kept.
 */
public final class CoinStore {
    /**
     * Set exactly once in the constructor, and every method reads and writes through it.
     */
    public final SharedPreferences prefs;

    public CoinStore(Context context, int kind) {
        if (kind != 1) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return;
        }
        this.prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // An existing marker means the check has already run, so stored values are kept.
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile returns false when the file appeared in the meantime, and then nothing
            // is cleared.
            if (file.createNewFile()) {
                if (isEmpty()) {
                    return;
                }
                clear();
            }
        } catch (IOException e) {
        }
    }

    /**
     * commit writes synchronously, so the wipe is on disk before the constructor returns.
     */
    public final synchronized void clear() {
        this.prefs.edit().clear().commit();
    }

    public final synchronized boolean isEmpty() {
        return this.prefs.getAll().isEmpty();
    }

    /**
     * apply writes asynchronously, and unlike clear and isEmpty this method is not synchronized.
     */
    public final void saveCoins(int coins) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("coins", coins);
        edit.apply();
    }
}
