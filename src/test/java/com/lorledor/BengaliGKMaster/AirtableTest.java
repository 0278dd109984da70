/*
 * Checks that the holder fetches pages from a local server started for each test, and that the
 * client stores its settings encrypted. Each fetch builds an AirtableResultHolder on a Robolectric
 * activity and passes it an Outcome callback. It then runs the main looper through
 * AppTestSupport.waitFor until the callback has recorded a body or an error. setUp starts the
 * server before building the activity, so every fetch has something to reach, and tearDown stops
 * it. The storage test uses no server.
 */
package com.lorledor.BengaliGKMaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import airtable.AirtableClient;
import airtable.CryptoHelper;
import airtablestub.AirtableServer;
import app.callbacks.DataLoadCallback;
import data.AirtableResultHolder;
import data.SecureStorage;

/** The app's own fetch code against the Airtable stand-in, and the storage it keeps settings in. */
@RunWith(RobolectricTestRunner.class)
public class AirtableTest {
    /**
     * Started in setUp on the default data. Stopping it in the middle of a test makes every later
     * fetch fail.
     */
    private AirtableServer server;
    private Activity activity;

    /** Records what the holder delivers on the main thread. */
    private static final class Outcome implements DataLoadCallback {
        /**
         * Stays null until onSuccess runs. fetch treats a non-null body or a set error flag as the
         * end of its wait.
         */
        String body;
        boolean error;

        @Override
        public void onError() {
            error = true;
        }

        @Override
        public void onSuccess(String dataSheet) {
            body = dataSheet;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startAirtable();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null offset asks for the first page, and an offset string from an earlier response asks
     * for the page after it. Waits at most 10 s, after which waitFor throws AssertionError.
     */
    private Outcome fetch(int pageSize, String token, String base, String table, String offset) throws Exception {
        Outcome outcome = new Outcome();
        new AirtableResultHolder(activity, outcome).fetch(pageSize, token, base, table, offset);
        AppTestSupport.waitFor(() -> outcome.body != null || outcome.error);
        return outcome;
    }

    @Test
    public void pagesFollowTheOffsetToTheLastPage() throws Exception {
        // At page size 6 the first page is full and carries an offset. Following the offsets twice
        // reaches a last page of 3 records, and the absence of an offset there marks the end of
        // the paging.
        JSONObject first = new JSONObject(fetch(6, "key", "YOUR_AIRTABLE_BASE_ID_1", "Model Set 1", null).body);
        assertEquals(6, first.getJSONArray("records").length());
        assertTrue(first.getJSONArray("records").getJSONObject(0).getJSONObject("fields").has("Question"));
        JSONObject second = new JSONObject(fetch(6, "key", "YOUR_AIRTABLE_BASE_ID_1", "Model Set 1", first.getString("offset")).body);
        JSONObject last = new JSONObject(fetch(6, "key", "YOUR_AIRTABLE_BASE_ID_1", "Model Set 1", second.getString("offset")).body);
        assertEquals(3, last.getJSONArray("records").length());
        assertTrue(!last.has("offset"));
        // The table name with a quote and spaces reaches the server percent-encoded.
        assertEquals(5, new JSONObject(fetch(100, "key", "YOUR_FREEDOM_STRUGGLE_BASE_ID", "India's freedom struggle Quiz", null).body)
                .getJSONArray("records").length());
    }

    @Test
    public void missingTokenUnknownTableAndBadOffsetAreErrors() throws Exception {
        // Each of these requests reaches onError and never produces a body: an empty token, a
        // table the base lacks, a base the server lacks, an offset it never issued, and finally no
        // server at all.
        assertTrue(fetch(5, "", "YOUR_AIRTABLE_BASE_ID_2", "Notice Board", null).error);
        assertTrue(fetch(5, "key", "YOUR_AIRTABLE_BASE_ID_2", "No Such Table", null).error);
        assertTrue(fetch(5, "key", "NO_SUCH_BASE", "Notice Board", null).error);
        assertTrue(fetch(5, "key", "YOUR_AIRTABLE_BASE_ID_2", "Notice Board", "itr77").error);
        // With the server gone, the connection itself fails, so this covers the network failure
        // path and not an error response.
        server.stop();
        assertTrue(fetch(5, "key", "YOUR_AIRTABLE_BASE_ID_2", "Notice Board", null).error);
    }

    @Test
    public void storedSettingsComeBackInOrderAndEncrypted() throws Exception {
        AirtableClient client = new AirtableClient(RuntimeEnvironment.getApplication());
        client.saveCredentials("token", "base", "Current Affairs", "key1");
        // Values come back in the order they were saved under key1, and a name that was never
        // saved gives null.
        assertArrayEquals(new String[]{"token", "base", "Current Affairs"}, client.loadCredentials("key1"));
        assertNull(client.loadCredentials("unknown"));
        // Reads the entry key1_2 straight from the preferences. It must be non-empty and must not
        // contain the plain table name.
        String stored = new SecureStorage(RuntimeEnvironment.getApplication()).prefs.getString("key1_2", "");
        assertTrue(!stored.isEmpty() && !stored.contains("Current"));

        // Two helpers built from the same passphrase must produce keys that open each other's
        // output. A key from another passphrase must make decrypt throw GeneralSecurityException,
        // which the empty catch accepts.
        CryptoHelper helper = new CryptoHelper("YOUR_ENCRYPTION_KEY");
        byte[] sealed = CryptoHelper.encrypt("app-id".getBytes(StandardCharsets.UTF_8), helper.getKey());
        assertEquals("app-id", new String(CryptoHelper.decrypt(sealed, new CryptoHelper("YOUR_ENCRYPTION_KEY").getKey()), StandardCharsets.UTF_8));
        try {
            CryptoHelper.decrypt(sealed, new CryptoHelper("other").getKey());
            throw new AssertionError("a wrong key must not decrypt");
        } catch (GeneralSecurityException expected) {
        }
    }
}
