/*
 * Runnable that downloads one page of records from the Airtable REST API and hands the outcome
 * back through the handler stored in AirtableResultHolder. It builds the URL from the holder's
 * static apiUrl, the base id, the encoded table name, the page size and an optional offset, then
 * sends a GET with a bearer token. On HTTP 200 it reads the whole body into one string. Success,
 * any other status and any exception each post a different runnable to that handler. Because the
 * request is blocking network I/O, the task must run off the Android main thread.
 */
package app.callbacks;

import android.net.Uri;
import android.os.Handler;

import errors.ErrorStatusRunnable;
import data.AirtableResultHolder;
import support.ResponseRunnable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;


// Fetches one page of Airtable records and posts the outcome to the holder's handler
public final class AirtableFetchTask implements Runnable {
    public final String baseId;
    public final String tableName;
    public final int pageSize;
    /**
     * Pagination cursor taken from a previous page; null or empty requests the first page.
     */
    public final String offset;
    public final String apiKey;
    public final AirtableResultHolder holder;

    public AirtableFetchTask(AirtableResultHolder holder, String baseId, String tableName, int pageSize, String offset, String apiKey) {
        this.holder = holder;
        this.baseId = baseId;
        this.tableName = tableName;
        this.pageSize = pageSize;
        this.offset = offset;
        this.apiKey = apiKey;
    }
    @Override
    public final void run() {
        String apiKey;
        // Any failure, such as a malformed URL or an I/O error, is caught below and posted with
        // code 11 together with the exception.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(AirtableResultHolder.apiUrl);
            sb.append(this.baseId);
            sb.append("/");
            // The table name is URI-encoded so that a name with spaces or non-ASCII characters
            // still forms a valid path segment.
            sb.append(Uri.encode(this.tableName));
            sb.append("?pageSize=");
            sb.append(this.pageSize);
            // Example: with baseId "app123", table "Questions", pageSize 100 and no offset, the
            // URL is apiUrl + "app123/Questions?pageSize=100".
            if (this.offset != null && !this.offset.isEmpty()) {
                sb.append("&offset=");
                sb.append(this.offset);
            }
            URL url = new URL(sb.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            apiKey = this.apiKey;
            conn.setRequestProperty("Authorization", "Bearer " + apiKey);
            // getResponseCode sends the request and blocks until a status arrives.
            int responseCode = conn.getResponseCode();
            // Only exactly 200 is treated as success and posted with code 10 and the body; any
            // other status, including other 2xx codes, is posted to ErrorStatusRunnable with the
            // status.
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                // Lines are joined without separators, which leaves JSON valid because its
                // newlines are only whitespace.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }
                reader.close();
                ((Handler) this.holder.handler).post(new ResponseRunnable(this.holder, 10, result));
                return;
            }
            ((Handler) this.holder.handler).post(new ErrorStatusRunnable(responseCode, 1, this.holder));
        } catch (Exception e) {
            ((Handler) this.holder.handler).post(new ResponseRunnable(this.holder, 11, e));
        }
    }
}
