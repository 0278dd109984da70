package data;

import android.content.Context;

import java.security.GeneralSecurityException;

/** The model question sets' name for SecureStorage: read gives back what store kept. */
public final class DataStorage extends SecureStorage {
    public DataStorage(Context context) {
        super(context);
    }

    /**
     * Null when nothing is stored under the key; otherwise token, base id and table name, in that
     * order.
     */
    public final String[] read(String key) throws GeneralSecurityException {
        return load(key);
    }
}
