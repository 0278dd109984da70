/*
 * Passes credentials straight through to SecureStorage: saveCredentials hands its four arguments
 * to store in the same order, and loadCredentials returns load's array for the same key unchanged.
 */
package airtable;

import android.content.Context;

import java.security.GeneralSecurityException;

import data.SecureStorage;

/** The home screen's name for SecureStorage: loadCredentials gives back what saveCredentials kept. */
public final class AirtableClient extends SecureStorage {
    public AirtableClient(Context context) {
        super(context);
    }

    public final void saveCredentials(String apiKey, String baseId, String tableName, String key) throws GeneralSecurityException {
        store(apiKey, baseId, tableName, key);
    }

    public final String[] loadCredentials(String key) throws GeneralSecurityException {
        return load(key);
    }
}
