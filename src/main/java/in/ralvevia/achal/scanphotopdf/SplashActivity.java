/*
 * Launcher activity whose only work is in onCreate: it sets the splash layout, then starts the
 * delay thread with this activity.
 */
package in.ralvevia.achal.scanphotopdf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.scanner.listeners.SplashDelayThread;

/**
 * Launcher screen: shows the splash layout while SplashDelayThread waits, then that thread opens
 * MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started after setContentView, so the layout is up while the thread waits.
        new SplashDelayThread(this).start();
    }
}
