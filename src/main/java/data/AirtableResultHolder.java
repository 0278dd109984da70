package data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AirtableFetchTask;
import app.callbacks.DataLoadCallback;

/**
 * Fetches one page of an Airtable table off the main thread and hands the outcome to its callback
 * on the main thread.
 */
public final class AirtableResultHolder {
    /**
     * Where the Airtable API is reached; the system property airtable.url (or a test) points it at
     * the replacement server of stubs/airtable.
     */
    public static String apiUrl = System.getProperty("airtable.url", "https://api.airtable.com/v0/");

    public final Context context;
    public final DataLoadCallback callback;
    /**
     * Tied to the main looper, so anything posted through it runs on the main thread whatever
     * thread called fetch.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AirtableResultHolder(Context context, DataLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * apiKey, baseId and tableName come in the order the storage classes give them back; a null
     * or empty offset asks for the first page.
     */
    public final void fetch(int pageSize, String apiKey, String baseId, String tableName, String offset) {
        // Each call starts a thread of its own, and nothing here cancels it. The task takes its
        // arguments in a different order than fetch does.
        new Thread(new AirtableFetchTask(this, baseId, tableName, pageSize, offset, apiKey)).start();
    }
}
