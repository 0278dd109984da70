package androidx.activity;

import android.content.Intent;

import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.SplashActivity;

import app.callbacks.MainMenuClickListener2;

/**
 * Runs one deferred action chosen by a on b: 11 asks for the notification permission again, 12
 * opens the drawer on the sidebar, any other leaves the splash for MainActivity.
 */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;

    public e_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 11:
                ((MainActivity) b).requestNotificationPermission();
                break;
            case 12: {
                MainActivity activity = ((MainMenuClickListener2) b).activity;
                activity.drawerLayout.openDrawer(activity.sidebar);
                break;
            }
            default: {
                SplashActivity splash = (SplashActivity) b;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            }
        }
    }
}
