package androidx.activity;

import android.content.Intent;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.SplashActivity;

import app.callbacks.HomeNavigationListener;

/**
 * Runs one deferred action chosen by action on target: 11 asks for the notification permission
 * again, 12 opens the drawer on the sidebar, any other leaves the splash for MainActivity.
 */
public final class MainActivityTask implements Runnable {
    public final int action;
    public final Object target;

    public MainActivityTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 11:
                ((MainActivity) target).requestNotificationPermission();
                break;
            case 12: {
                // Action 12 takes the HomeNavigationListener, not the activity, and reads its
                // activity field.
                MainActivity activity = ((HomeNavigationListener) target).activity;
                activity.drawerLayout.openDrawer(activity.sidebar);
                break;
            }
            default: {
                // Finishing right after starting MainActivity removes the splash from the back
                // stack, so Back does not return to it.
                SplashActivity splash = (SplashActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            }
        }
    }
}
