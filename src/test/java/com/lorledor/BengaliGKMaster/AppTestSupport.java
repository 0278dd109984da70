package com.lorledor.BengaliGKMaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import airtablestub.AirtableServer;
import data.AirtableResultHolder;

/** Test helpers: the network state, the Airtable stand-in, and waiting for fetches. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the Airtable stand-in on a free loopback port and points the app at it. */
    static AirtableServer startAirtable(String dataDir) throws Exception {
        // Port 0 lets the OS choose a free port, and url() reports the port it chose.
        AirtableServer server = new AirtableServer(0, Paths.get(dataDir)).start();
        // apiUrl is static, so every holder created after this talks to this server.
        AirtableResultHolder.apiUrl = server.url();
        return server;
    }

    static AirtableServer startAirtable() throws Exception {
        // This path is resolved against the directory the tests run in.
        return startAirtable("stubs/airtable/data");
    }

    /** Online on Wi-Fi, or with no network at all. */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // Both the legacy NetworkInfo and the capabilities are set, so the app sees Wi-Fi with
            // internet whichever way it checks.
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        } else {
            // Offline clears both, so neither kind of check finds a network.
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        }
    }

    /** Runs the main looper until the condition holds, letting background fetches finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because fetches run on real background threads, which
        // the fake looper clock does not move.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The sleep lets those threads make progress before the next idle delivers their
            // results.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
