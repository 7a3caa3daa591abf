/*
 * Background thread for the splash screen. After a three-second sleep it opens MainActivity with
 * isNotification set to false and finishes the splash activity.
 */
package app.scanner.listeners;

import android.content.Intent;

import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.SplashActivity;

public class SplashDelayThread extends Thread {
    public final SplashActivity activity;

    public SplashDelayThread(SplashActivity activity) {

        this.activity = activity;
    }

    public void run() {
        try {
            // The sleep runs on this thread, so the splash UI is not blocked during the 3000 ms
            // wait.
            Thread.sleep(3000);
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("isNotification", false);
            activity.startActivity(intent);
            activity.finish();
        } catch (InterruptedException e) {
            // If the thread is interrupted during the sleep, only the trace is printed;
            // MainActivity is not started and the splash screen stays open.
            e.printStackTrace();
        }
    }
}
