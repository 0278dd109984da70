package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import airtable.CryptoHelper;

/**
 * Keeps a table's access token, base id and table name under a key, encrypted in the app's
 * preferences, and gives them back in the same order.
 */
public class SecureStorage {
    public final SharedPreferences prefs;
    public final String passphrase;

    public SecureStorage(Context context) {
        // Every instance opens the same private file, so a new instance reads what another one
        // stored.
        this.prefs = context.getSharedPreferences("AirtablePrefs", Context.MODE_PRIVATE);
        // Every instance uses the same passphrase, so each CryptoHelper made here gets the same
        // key and can decrypt what another instance sealed.
        this.passphrase = context.getPackageName();
    }

    public final void store(String apiKey, String baseId, String tableName, String key) throws GeneralSecurityException {
        CryptoHelper crypto = new CryptoHelper(passphrase);
        String[] values = {apiKey, baseId, tableName};
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < values.length; i++) {
            byte[] sealed = CryptoHelper.encrypt(values[i].getBytes(StandardCharsets.UTF_8), crypto.getKey());
            // The slots are key_0, key_1 and key_2 for token, base id and table name. NO_WRAP must
            // match the flag load decodes with.
            editor.putString(key + "_" + i, Base64.encodeToString(sealed, Base64.NO_WRAP));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a load
        // right after this already sees the values.
        editor.apply();
    }

    /** Null when nothing is stored under the key. */
    public final String[] load(String key) throws GeneralSecurityException {
        CryptoHelper crypto = new CryptoHelper(passphrase);
        String[] values = new String[3];
        for (int i = 0; i < values.length; i++) {
            String stored = prefs.getString(key + "_" + i, null);
            // If any one slot is missing, the whole result is null, even when the other slots are
            // present.
            if (stored == null) return null;
            values[i] = new String(CryptoHelper.decrypt(Base64.decode(stored, Base64.NO_WRAP), crypto.getKey()), StandardCharsets.UTF_8);
        }
        return values;
    }
}
