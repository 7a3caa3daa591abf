/*
 * Tests the main screen's jobs beyond PDF building: the permission request cycle with its
 * settings-page dialog, drawer navigation, the user guide, the store version check, and the
 * screens that move on after an ad closes. Started activities are read back from Robolectric's
 * shadows, either as class names or as action plus data. The version check is pointed at an
 * HttpServer on this machine through a shadow of Jsoup.connect, and its background job is run by
 * hand on a separate thread.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.pdf.home.HomeFragment;
import app.pdf.home.InterstitialOpenMainListener;
import app.scanner.listeners.AdClosedListener;
import app.scanner.listeners.SettingsAdClosedListener;

import com.sun.net.httpserver.HttpServer;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * org.jsoup has to be instrumented for Robolectric to apply the Jsoup shadow, because it is not an
 * Android class.
 */
@Config(shadows = AppJobsTest.LocalStorePage.class, instrumentedPackages = "org.jsoup")
public class AppJobsTest extends AppCase {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Stands in for jsoup's connection: the store page is served by the test on this machine. */
    @Implements(Jsoup.class)
    public static class LocalStorePage {
        /**
         * Static because the shadowed method is static. asked keeps the last URL the app
         * requested, and updateCheck sets port before each check.
         */
        static String asked;
        static int port;

        @Implementation
        protected static Connection connect(String url) {
            asked = url;
            // The app's URL is recorded, not fetched; every connect goes to the local server's
            // root, whatever was asked.
            return HttpConnection.connect("http://127.0.0.1:" + port + "/");
        }
    }

    String next(android.app.Activity activity) {
        // Each call takes the next started intent off the queue, so a second call sees the one
        // after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name. Implicit ones give the action string, a space,
        // then the data URI.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getData();
    }

    int permissionRequests(MainActivity main) {
        int requests = 0;
        // Drains the whole queue and counts only permission-request intents; everything else is
        // thrown away, so later next() calls start clean.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            requests += PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? 1 : 0;
        }
        return requests;
    }

    /** The system's answer to the permission request, as the permission screen returns it. */
    static void answer(MainActivity main, int grant) {
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant, grant, grant});
        // Calls the hidden Activity dispatch with request code 1 and the extras the system
        // permission screen returns, so the activity's permission callback runs as it would after
        // a real answer.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1), ClassParameter.from(Intent.class, result));
    }

    void rationale(boolean show) {
        for (String permission : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    @Test
    public void permissionsAreAskedAgainOrSentToTheSettingsPage() {
        MainActivity main = main();
        assertEquals(1, permissionRequests(main));
        // Denied while a rationale should show: the app asks again (one request) and shows no
        // dialog.
        rationale(true);
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(1, permissionRequests(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied with no rationale: this time the app shows the dialog whose OK leads to the
        // settings page.
        rationale(false);
        answer(main, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult details;
        // Skips any other activity started for a result until the settings intent comes up.
        do {
            details = shadowOf(main).getNextStartedActivityForResult();
        } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(details.intent.getAction()));
        assertEquals(Uri.parse("package:" + main.getPackageName()), details.intent.getData());
        assertEquals(112, details.requestCode);

        // Back from settings there are three cases. Still denied without a rationale shows the
        // dialog again, a rationale brings one more request, and once granted neither happens.
        ShadowAlertDialog.reset();
        main.onActivityResult(112, 0, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        rationale(true);
        main.onActivityResult(112, 0, null);
        assertEquals(1, permissionRequests(main));
        ShadowAlertDialog.reset();
        shadowOf(main.getApplication()).grantPermissions(PERMISSIONS);
        main.onActivityResult(112, 0, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, permissionRequests(main));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        int[] items = {R.id.setting, R.id.user_guide, R.id.rate_us, R.id.generated_pdfs, R.id.share, 0};
        String[] opened = {Settings.class.getName(), UserGuide.class.getName(), Intent.ACTION_VIEW + " " + store, null, null, null};
        // Drops the startup permission request, so next() sees only what the drawer items start.
        permissionRequests(main);
        // An item of 0 stands for an id the drawer does not handle and goes straight to
        // selectDrawerItem(-1). For generated_pdfs and that id, nothing is started. For share, the
        // check below takes the chooser off the queue, which is why next() then finds null.
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            if (items[i] == 0) {
                main.selectDrawerItem(-1);
            } else {
                main.navigationView.getMenu().performIdentifierAction(items[i], 0);
            }
            // the drawer slides shut as frames are drawn
            View decor = main.getWindow().getDecorView();
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            // Twenty 50 ms steps give the close animation a full second, and drawing every frame
            // moves the drawer along.
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                decor.draw(canvas);
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            if (items[i] == R.id.share) {
                // The share goes out as a chooser whose EXTRA_INTENT carries the text, ending in
                // the store address.
                Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + store));
            }
            assertEquals(opened[i], next(main));
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void userGuideShowsBothInstructionsAndOpensTheVideo() {
        UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
        assertTrue(((TextView) guide.findViewById(R.id.instructionEng)).getText().length() > 0);
        assertTrue(((TextView) guide.findViewById(R.id.instructionBeng)).getText().toString().contains("PDF"));
        guide.openYoutubeView.performClick();
        assertEquals(Intent.ACTION_VIEW + " " + guide.getString(R.string.guide_video_url), next(guide));
    }

    /**
     * updateCheck sets checked for the test to inspect afterwards. leaving makes updateCheck press
     * back before the store answers.
     */
    MainActivity checked;
    boolean leaving;

    /** Serves a store page naming this version (null: nothing listens), runs the check, returns its dialog. */
    AlertDialog updateCheck(String version) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the shadow.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The version sits in the span after the Current Version label, inside one div.
        byte[] page = ("<html><body><div><span>Current Version</span><span>" + version + "</span></div></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        LocalStorePage.port = server.getAddress().getPort();
        server.start();
        // With null, the server stops before the check runs, so nothing is listening when the app
        // connects.
        if (version == null) {
            server.stop(0);
        }
        // Reset so that the returned dialog can only come from this check.
        ShadowAlertDialog.reset();
        checked = main();
        if (leaving) {
            checked.onBackPressed();
        }
        // Opening the main screen queues exactly one job, the version check. It runs on a plain
        // thread joined here, and idle then delivers its result on the main looper.
        assertEquals(1, background.size());
        Thread thread = new Thread(background.remove(0));
        thread.start();
        thread.join();
        server.stop(0);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForAHigherVersion() throws Exception {
        AlertDialog dialog = updateCheck("1.5");
        assertEquals("https://play.google.com/store/apps/details?id=" + checked.getPackageName() + "&hl=en",
                LocalStorePage.asked);
        assertEquals("New Update Available", shadowOf(dialog).getTitle().toString());
        permissionRequests(checked);
        // Clears queued intents so next() sees only the one the update button starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + checked.getPackageName(),
                        next(checked));
        // An equal version, a lower one, a non-numeric label and an unreachable server all show no
        // dialog. The version also serves as the failure message.
        for (String version : new String[]{"1.0", "0.9", "Varies with device", null}) {
            assertNull(version, updateCheck(version));
        }
        // the store answers after the user has left the main screen
        leaving = true;
        assertNull(updateCheck("1.5"));
    }

    @Test
    public void withNoAdLoadedLeavingGoesStraightOnAndClosedAdsStillMoveOn() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // No ad has loaded in a test, so back finishes at once and starts nothing.
        settings.onBackPressed();
        // back to the main screen that opened it, with the result set
        assertTrue(settings.isFinishing());
        assertNull(next(settings));
        // Each listener is called directly, as if its ad had been shown and closed, and each one
        // opens MainActivity.
        new SettingsAdClosedListener(settings).onAdClosed();
        assertEquals(MainActivity.class.getName(), next(settings));

        // The camera path, where the captured image is a 4 by 4 JPEG in the cache folder.
        DisplaySelectedImageActivity screen = Robolectric.buildActivity(DisplaySelectedImageActivity.class,
                new Intent().putExtra("Images", "Camera").putExtra("Capture_Image_Name",
                        jpeg(new java.io.File(settings.getCacheDir(), "x.jpg"), 4, 4, 0).getPath())).setup().get();
        new AdClosedListener(screen).onAdClosed();
        assertEquals(MainActivity.class.getName(), next(screen));

        MainActivity main = main();
        permissionRequests(main);
        new InterstitialOpenMainListener(StartTest.home(main)).onAdClosed();
        assertEquals(MainActivity.class.getName(), next(main));
    }
}
