/*
 * Covers how images reach the selected-images screen and what that screen does with them, all
 * under Robolectric. The helpers camera, gallery and document each take the activity's next
 * started-for-result request, check it, and feed back the result its source would give. opened
 * then follows the started intent to the selected-images screen and returns the adapter's paths.
 * Later tests build that screen directly from paths through the inherited screen helper and
 * exercise removal, reordering, cropping, adding more images and result handling.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selectedimages.SelectedImageAdapter;

import c.c.a.b.ImagePickerActivity;
import c.f.b.S;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PickImagesTest extends AppCase {
    /**
     * Test images are written here, and the gallery picker lists this folder.
     */
    final File ROOT = Environment.getExternalStorageDirectory();

    /** The camera app: writes a photo where it was asked to and answers RESULT_OK. */
    void camera(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = jpeg(new File(ROOT, "shot.jpg"), 40, 30, Color.RED);
        // The photo is written into the URI the app asked for. The result carries no data, so the
        // app must read back the output it named.
        Files.copy(photo.toPath(), activity.getContentResolver().openOutputStream(output));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The picker stand-in on the folder it was given: taps the named images in order, then Done. */
    void gallery(Activity activity, String... names) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Checks the request code, so any other request is not answered as a picker result.
        assertEquals(553, request.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        ListView list = picker.list;
        for (String name : names) {
            // The picker lists absolute paths, so each name is found by its full path. A name that
            // is not listed gives -1 and the click fails.
            int position = picker.images.indexOf(new File(ROOT, name).getAbsolutePath());
            list.performItemClick(list.getChildAt(position), position, position);
        }
        ((ViewGroup) list.getParent()).getChildAt(0).performClick();
        // The picker's own result code and intent are passed back unchanged, so whatever the
        // picker builds is what the app receives.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The system document picker: hands back a content URI to the chosen image. */
    static void document(Activity activity, File image) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7457, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // A content URI and not a file path, so the app has to read the image through the content
        // resolver.
        Uri uri = FileProvider.getUriForFile(activity, "com.example.scanphotopdf.imagepicker.provider", image);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    static ArrayList<String> opened(Activity from, String source) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DisplaySelectedImageActivity.class.getName(), next.getComponent().getClassName());
        // The source extra is "Camera" for camera and document input and "Album" for gallery
        // input.
        assertEquals(source, next.getStringExtra("Images"));
        DisplaySelectedImageActivity screen = Robolectric.buildActivity(DisplaySelectedImageActivity.class, next).setup().get();
        // Returns the adapter's list itself, so callers see its contents as the screen built it.
        return screen.adapter.paths;
    }

    @Test
    public void fabMenuOpensAndClosesFromItsButton() {
        MainActivity main = main();
        View button = menuButton(main.fabMenu);
        button.performClick();
        settle();
        assertTrue(main.fabMenu.isOpened());
        button.performClick();
        settle();
        assertFalse(main.fabMenu.isOpened());
    }

    /**
     * Picks the FloatingActionButton child that has no id. If several match, the last one wins,
     * and if none match the result is null.
     */
    static View menuButton(FloatingActionMenu menu) {
        View button = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) {
                button = child;
            }
        }
        return button;
    }

    /** Opens the FAB menu from its button and taps one of its items, as a user can only tap what shows. */
    static void tapInMenu(FloatingActionMenu menu, View item) {
        menuButton(menu).performClick();
        settle();
        // The item must be visible, which proves the menu really opened before the tap.
        assertTrue(item.isShown());
        item.performClick();
        settle();
    }

    @Test
    public void cameraPhotoOpensTheSelectedImagesScreen() throws Exception {
        MainActivity main = main();
        main.cameraButton.performClick();
        camera(main);
        ArrayList<String> paths = opened(main, "Camera");
        assertEquals(1, paths.size());
        // A height of 30 matches the 40 × 30 photo the camera helper wrote, so the screen got that
        // very file.
        assertEquals(30, BitmapFactory.decodeFile(paths.get(0)).getHeight());
    }

    @Test
    public void galleryPicksOpenTheScreenInTheOrderChosen() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.png"}) {
            jpeg(new File(ROOT, name), 10, 10, Color.BLUE);
        }
        MainActivity main = main();
        main.galleryButton.performClick();
        // Picks are made in the reverse of file order, so the assertion proves that the tap order
        // is kept.
        gallery(main, "c.png", "a.jpg");
        assertEquals(List.of(ROOT + "/c.png", ROOT + "/a.jpg"), opened(main, "Album"));
    }

    @Test
    public void documentIsCopiedIntoAFileThatOpensTheScreen() throws Exception {
        // The first main() is built only to get the app's external pictures directory for the
        // source image.
        File image = jpeg(new File(main().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "doc.jpg"), 12, 8, Color.GREEN);
        MainActivity main = main();
        main.documentButton.performClick();
        document(main, image);
        ArrayList<String> paths = opened(main, "Camera");
        // The path differs but the bytes match, so the document was copied into a new file and not
        // used in place.
        assertFalse(paths.get(0).equals(image.getAbsolutePath()));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(paths.get(0)).toPath())));
    }

    @Test
    public void gridShowsAThumbnailOfEachImageInThreeColumns() throws Exception {
        String a = jpeg(new File(ROOT, "a.jpg"), 20, 20, Color.RED).getPath();
        DisplaySelectedImageActivity screen = screen(a, a, a, a);
        assertEquals(3, ((GridLayoutManager) screen.imageRecyclerView.getLayoutManager()).getSpanCount());
        // Four cells in three columns fill two rows, and all of them are laid out.
        assertEquals(4, screen.imageRecyclerView.getChildCount());
        // Thumbnails load off the main thread, so the loop idles and polls every 50 ms for up to
        // 10 seconds before the final check.
        for (long end = SystemClock.uptimeMillis() + 10000; SystemClock.uptimeMillis() < end; ) {
            idle();
            if (thumbnail(screen, 3).getDrawable() != null) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(thumbnail(screen, 3).getDrawable());
    }

    /** Image files p0.jpg, p1.jpg, ... in the storage root. */
    String[] images(int count) throws Exception {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = jpeg(new File(ROOT, "p" + i + ".jpg"), 8, 8, Color.GRAY).getPath();
        }
        return paths;
    }

    static ImageView thumbnail(DisplaySelectedImageActivity screen, int position) {
        return cell(screen, position).findViewById(R.id.selectedimage);
    }

    static View cell(DisplaySelectedImageActivity screen, int position) {
        return screen.imageRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void crossRemovesThatImageAndLaterOnesMoveUp() throws Exception {
        String[] p = images(4);
        DisplaySelectedImageActivity screen = screen(p);
        View first = cell(screen, 0);
        // The first tap starts removing p0. The repeat cross and the edit tap on that same row
        // must do nothing.
        first.findViewById(R.id.image_cross).performClick();
        // quick taps on the row that is being removed change nothing
        first.findViewById(R.id.image_cross).performClick();
        first.findViewById(R.id.image_edit).performClick();
        idle();
        // With p0 gone the list is p1, p2, p3, so cell 1 is p2. Removing it leaves p1 and p3.
        cell(screen, 1).findViewById(R.id.image_cross).performClick();
        idle();
        // The ignored edit tap started no crop.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(List.of(p[1], p[3]), screen.adapter.paths);
        assertEquals(2, screen.imageRecyclerView.getChildCount());
    }

    @Test
    public void draggingACellByItsHandleReordersThePaths() throws Exception {
        String[] p = images(4);
        DisplaySelectedImageActivity screen = screen(p);
        View from = cell(screen, 0), to = cell(screen, 2);
        View handle = from.findViewById(R.id.image_arrange);
        // Touch points are in grid coordinates, so the handle's centre is the cell's offset plus
        // the handle's offset within it.
        float x = from.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = from.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        RecyclerView grid = screen.imageRecyclerView;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Going a quarter cell past the target's left edge makes the drag reach into cell 2.
        float dx = to.getLeft() - from.getLeft() + from.getWidth() / 4f;
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
            // Each move advances the looper by 50 ms, so the drag handling has time to act between
            // steps.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
        // Dragging cell 0 onto cell 2 moves p0 to index 2 and shifts p1 and p2 up.
        assertEquals(List.of(p[1], p[2], p[0], p[3]), screen.adapter.paths);
    }

    @Test
    public void moveItemShiftsTheCellsBetweenInBothDirections() {
        ArrayList<String> paths = new ArrayList<>(List.of("A", "B", "C", "D"));
        // moveItem works on the paths list alone, so the other arguments can be null.
        SelectedImageAdapter adapter = new SelectedImageAdapter(null, paths, null, null);
        // Moving from 0 to 2 takes A out and inserts it at 2: B, C, A, D. Moving from 3 to 1 then
        // puts D at 1: B, D, C, A.
        adapter.moveItem(0, 2);
        assertEquals(List.of("B", "C", "A", "D"), paths);
        adapter.moveItem(3, 1);
        assertEquals(List.of("B", "D", "C", "A"), paths);
    }

    @Test
    public void editCropsThatImageAndTheResultReplacesIt() throws Exception {
        String a = jpeg(new File(ROOT, "a.jpg"), 10, 10, Color.RED).getPath();
        String b = jpeg(new File(ROOT, "b.jpg"), 60, 20, Color.BLUE).getPath();
        DisplaySelectedImageActivity screen = screen(a, b);
        cell(screen, 1).findViewById(R.id.image_edit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // Crops with the crop screen's default settings. Its result replaces only path 1, the 60 ×
        // 20 image, with a 20 × 20 one, while path 0 stays the same.
        crop.crop();
        shadowOf(screen).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(a, screen.adapter.paths.get(0));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(screen.adapter.paths.get(1), bounds);
        assertEquals(20, bounds.outWidth);
        assertEquals(20, bounds.outHeight);
    }

    @Test
    public void fabMenuAddsFromCameraGalleryAndDocumentAfterTheImagesThere() throws Exception {
        jpeg(new File(ROOT, "g.jpg"), 10, 10, Color.BLUE);
        // "first" is not a real file. Only its place at the head of the list is checked.
        DisplaySelectedImageActivity screen = screen("first");
        tapInMenu(screen.fabMenu, screen.cameraButton);
        camera(screen);
        tapInMenu(screen.fabMenu, screen.galleryButton);
        gallery(screen, "g.jpg");
        tapInMenu(screen.fabMenu, screen.documentButton);
        document(screen, jpeg(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "d.jpg"), 5, 5, Color.GREEN));
        List<String> paths = screen.adapter.paths;
        // Camera, gallery and document each append one image after "first", so g.jpg from the
        // gallery lands at index 2.
        assertEquals(4, paths.size());
        assertEquals("first", paths.get(0));
        assertEquals(ROOT + "/g.jpg", paths.get(2));
        assertEquals(4, screen.imageRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void resultsThatAreNotOkOrCarryNoDataChangeNothing() throws Exception {
        String[] p = images(2);
        DisplaySelectedImageActivity screen = screen(p);
        // Pairs of request code and result code, all delivered with null data. Neither a non-OK
        // result nor an OK result without data may change the list.
        int[][] results = {{553, Activity.RESULT_CANCELED}, {553, Activity.RESULT_OK}, {203, Activity.RESULT_CANCELED},
                {203, Activity.RESULT_OK}, {7457, Activity.RESULT_OK}, {S.CAMERA_REQUEST, Activity.RESULT_CANCELED}};
        for (int[] result : results) {
            screen.onActivityResult(result[0], result[1], null);
        }
        assertEquals(List.of(p), screen.adapter.paths);
        MainActivity main = main();
        // Discards any activity already started, so the final null check covers only the two
        // results below.
        shadowOf(main).getNextStartedActivity();
        main.onActivityResult(553, Activity.RESULT_CANCELED, null);
        main.onActivityResult(7457, Activity.RESULT_OK, null);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scrollingTheGridHidesTheFabMenuAndBackOrUpReturnsToMain() throws Exception {
        // Thirty images make the grid scrollable.
        DisplaySelectedImageActivity screen = screen(images(30));
        screen.imageRecyclerView.scrollBy(0, 300);
        idle();
        assertTrue(screen.fabMenu.isMenuHidden());
        screen.imageRecyclerView.scrollBy(0, -100);
        idle();
        assertFalse(screen.fabMenu.isMenuHidden());

        // Back finishes the screen and starts the main activity. The home item in the menu does
        // the same.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
