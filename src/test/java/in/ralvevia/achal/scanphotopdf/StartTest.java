/*
 * Starts the app the way a launcher does and follows the splash screen to the main activity. Other
 * tests reuse launch, and home to find the list fragment.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.pdf.home.HomeFragment;
import app.pdf.storage.StoragePaths;
import app.scanner.listeners.SplashDelayThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppCase {

    /** Starts the manifest's launcher activity and follows the splash to the main screen. */
    public static MainActivity launch() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent from the manifest, so the test also checks that SplashActivity
        // is the declared entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Waits for every SplashDelayThread, so the splash has started the next activity before it
        // is read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SplashDelayThread) {
                thread.join();
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper work so the fragment has loaded the list before callers check
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startReachesMainScreenWithEmptyViewOrRows() throws Exception {
        MainActivity main = launch();
        assertEquals("Image To PDF", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        HomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.emptyView.getVisibility());

        // A fresh launch after adding one file shows one row and hides the empty view.
        pdf("scan.pdf", 2048, System.currentTimeMillis());
        home = home(launch());
        assertEquals(View.GONE, home.emptyView.getVisibility());
        assertEquals(1, home.recyclerView.getAdapter().getItemCount());
    }
}
