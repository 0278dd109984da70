/*
 * Runs the app's launch path once and reports on it, asserting nothing: it builds SplashActivity,
 * builds MainActivity from the intent the splash started, waits for the home screen to fill, then
 * prints the visible texts and renders the window to a PNG. The local Airtable server is stopped
 * in finally even when a step throws.
 */
package com.lorledor.BengaliGKMaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import airtablestub.AirtableServer;

/**
 * The README's start: launches the manifest's launcher activity as a phone would, online on Wi-Fi
 * against the Airtable stand-in, runs past the splash, prints the screen in front and its texts,
 * and saves target/start.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AirtableServer server = AppTestSupport.startAirtable();
        try {
            AppTestSupport.setOnline(true);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // 1600 ms of looper time lets the splash start its next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // Robolectric records the intent but does not launch it, so MainActivity is built from
            // that recorded intent.
            Activity front = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(splash.get()).getNextStartedActivity()).setup().get();
            // A phone delivers the sticky connectivity broadcast to a newly registered receiver.
            front.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Content and the first notice text arrive after setup returns, so this waits for
            // both.
            AppTestSupport.waitFor(() -> ((MainActivity) front).contentContainer.getChildCount() > 0
                    && ((MainActivity) front).noticeText1.getText().length() > 0);
            // Three more seconds let posted UI work run before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("Splash finishing: " + splash.get().isFinishing());
            System.out.println("In front: " + front.getClass().getSimpleName());
            printTexts(front.getWindow().getDecorView(), "  ");
            View root = front.getWindow().getDecorView();
            // Math.max keeps both sides at least 1, since createBitmap throws for a zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, resolved against the working directory; try-with-resources closes the
            // stream even if compress fails.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree; indent is passed down
        // unchanged, so the output is flat.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
