/*
 * Shows the splash layout, colours the status bar from a resource, and then, after 1500 ms on the
 * main thread, runs a MainActivityTask built with 13 and this activity.
 */
package com.lorledor.BengaliGKMaster;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.MainActivityTask;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.StatusBar));

        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(13, this), 1500);
    }

}
