/*
 * Base for the Robolectric tests. Each test gets native graphics, a PDF folder under its own
 * external storage, AsyncTask work collected in a list and not run, and static state cleared. The
 * static helpers open the main and selected-images screens, write PDF and JPEG files, run the main
 * looper and send touches to RecyclerView rows; tap and longPress differ only in how long the
 * looper runs between down and up.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.home.HomeFragment;
import app.pdf.storage.StoragePaths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What the tests share: a fresh PDF folder, background work held back, and a user's touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    /** Background work waits here, so no test reaches an outside address unless it runs it. */
    public final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        // AsyncTask jobs land in background. A test runs them on its own thread when it chooses,
        // and a job it never runs simply never happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The static path was computed against the first test's storage, so it is rebuilt before
        // anything creates files.
        StoragePaths.pdfDirectory = Environment.getExternalStorageDirectory() + "/ScanPhotoPDF/";
        // pdf() opens files here directly and would fail if the folder were missing.
        new File(StoragePaths.pdfDirectory).mkdirs();
        // A static action mode left over from an earlier test would otherwise carry into this one.
        HomeFragment.actionMode = null;
        // FileProvider keeps its roots across tests, and each test has its own external storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The main screen as the splash opens it. */
    static MainActivity main() {
        // setup runs create, start, resume and the first layout; idle then runs whatever those
        // steps posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The selected-images screen as a gallery pick opens it, with these paths in order. */
    static DisplaySelectedImageActivity screen(String... paths) {
        // The extra names and the Album value must match what DisplaySelectedImageActivity reads.
        // The list keeps the given order, which the conversion test shows becomes the page order.
        Intent intent = new Intent().putExtra("Images", "Album")
                .putStringArrayListExtra("Gallary_Image", new ArrayList<>(List.of(paths)));
        DisplaySelectedImageActivity screen = Robolectric.buildActivity(DisplaySelectedImageActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Writes that many zero bytes under a .pdf name, not a real PDF, so the list's size and date
     * text can be checked.
     */
    static File pdf(String name, int bytes, long modified) throws IOException {
        File file = new File(StoragePaths.pdfDirectory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Set after the stream closes, because writing would move the time again.
        file.setLastModified(modified);
        return file;
    }

    /** A JPEG of one colour, as a camera or gallery would hold it. */
    static File jpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * downTime ties a DOWN and an UP into one gesture, so callers pass the same value for both.
     * The row must be laid out, or findViewByPosition gives null.
     */
    static void touch(RecyclerView list, int position, int action, long downTime) {
        View row = list.getLayoutManager().findViewByPosition(position);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(RecyclerView list, int position) {
        long down = SystemClock.uptimeMillis();
        // UP follows DOWN with no time passing on the looper, so it counts as a click and never as
        // a long press.
        touch(list, position, MotionEvent.ACTION_DOWN, down);
        touch(list, position, MotionEvent.ACTION_UP, down);
        idle();
    }

    /** Lets delayed work (animations, long-press timeouts) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void longPress(RecyclerView list, int position) {
        long down = SystemClock.uptimeMillis();
        touch(list, position, MotionEvent.ACTION_DOWN, down);
        // A second on the fake clock is longer than the platform's long-press timeout, so the long
        // press fires before UP arrives.
        settle();
        touch(list, position, MotionEvent.ACTION_UP, down);
        idle();
    }

    /** The text of a TextView anywhere in the activity's window that shows this text, or null. */
    static TextView shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        // isShown skips text in hidden or gone views and their children, so a message counts only
        // if the user could see it. contentEquals compares the characters of any CharSequence,
        // spanned or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
