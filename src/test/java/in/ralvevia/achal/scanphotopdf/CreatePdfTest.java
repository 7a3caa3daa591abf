/*
 * Tests the path from chosen images to a saved PDF. It covers the settings screen that stores
 * password, grayscale and compression in MyPref, the name dialog's checks, and the conversion
 * task's pages, turning, encryption, quality, failure and cancel. Photos are JPEGs with a set EXIF
 * orientation. The task's queued work is run by hand on a separate thread, and the output is read
 * back with iText's PdfReader.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.pdf.home.HomeFragment;
import app.pdf.storage.StoragePaths;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CreatePdfTest extends AppCase {

    /** A JPEG whose EXIF orientation is the given tag, left half red and right half blue. */
    String photo(String name, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns below width / 2 turn red, so with an odd width the middle column stays blue.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // The photos go in the parent of the PDF folder, not in it. getCanonicalPath then strips
        // the .. from the path the app receives.
        File file = new File(StoragePaths.pdfDirectory, "../" + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Orientation is written after compress, because compress stores none.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getCanonicalPath();
    }

    Dialog createDialog(DisplaySelectedImageActivity screen, String name, String password) {
        shadowOf(screen).clickMenuItem(R.id.action_create_pdf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputpdfname)).setText(name);
        if (password != null) {
            dialog.findViewById(R.id.passwordPdf).performClick();
            ((EditText) dialog.findViewById(R.id.password)).setText(password);
        }
        dialog.findViewById(R.id.ok).performClick();
        idle();
        return dialog;
    }

    /** Runs the conversion the OK button started on a background thread, as AsyncTask would. */
    void runBackground() throws Exception {
        // Iterates over a copy of the list. Each job runs on its own thread, off the main looper,
        // and is joined before the next, so jobs run one at a time in queue order; idle then
        // delivers what they posted back.
        for (Runnable work : new ArrayList<>(background)) {
            Thread thread = new Thread(work);
            thread.start();
            thread.join();
        }
        background.clear();
        idle();
    }

    static Bitmap pageImage(PdfReader reader, int page) throws Exception {
        // Takes the first XObject in the page's resources, assuming one image per page. Its raw
        // stream bytes are the embedded JPEG, so BitmapFactory can decode them.
        PdfDictionary xobjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        byte[] jpeg = PdfReader.getStreamBytesRaw((PRStream) xobjects.getAsStream(xobjects.getKeys().iterator().next()));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    static SharedPreferences prefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    Settings openSettings() {
        MainActivity main = main();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.setting));
        Intent next;
        // Skips intents started earlier, such as the permission request, until the one for
        // Settings, which then launches the screen as the app would.
        while (!(next = shadowOf(main).getNextStartedActivity()).getComponent().getClassName().equals(Settings.class.getName())) {
        }
        return Robolectric.buildActivity(Settings.class, next).setup().get();
    }

    @Test
    public void settingsSaveStoresChoicesShowsThemAgainAndAnUntouchedSaveKeepsThem() {
        Settings settings = openSettings();
        // The checkbox reveals the password field, the switch turns grayscale on, and the radio
        // picks High.
        settings.passwordCheckBox.performClick();
        assertEquals(View.VISIBLE, settings.passwordEditText.getVisibility());
        settings.passwordEditText.setText("secret");
        settings.applySwitch.performClick();
        settings.highRadio.performClick();
        settings.saveButton.performClick();
        assertEquals("Settings Saved Succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        // Two visits: the first checks what the changed save stored, the second that a save with
        // nothing touched keeps it.
        for (int visit = 0; visit < 2; visit++) {
            assertEquals("secret", prefs().getString("PDF_Password", null));
            assertTrue(prefs().getBoolean("grayscale_checked", false));
            assertEquals("High", prefs().getString("imagecompress_checked", null));
            // this visit comes after a restart, when the static flags start off again
            Settings.passwordEnabled = Settings.grayscaleEnabled = false;
            settings = openSettings();
            assertEquals("secret", settings.passwordEditText.getText().toString());
            assertTrue(settings.applySwitch.isChecked());
            assertTrue(settings.highRadio.isChecked());
            settings.saveButton.performClick();
        }
        // Reset clears the password and turns grayscale off. It stores No Compression and does not
        // remove the key.
        settings.resetButton.performClick();
        assertEquals("Settings Reset Succesfully", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("PDF_Password", null));
        assertFalse(prefs().getBoolean("grayscale_checked", true));
        assertEquals("No Compression", prefs().getString("imagecompress_checked", null));
    }

    @Test
    public void createDialogRefusesBlankNameBlankPasswordAndExistingName() throws Exception {
        // An empty file is enough, and the name typed below leaves off the .pdf.
        new File(StoragePaths.pdfDirectory, "taken.pdf").createNewFile();
        DisplaySelectedImageActivity screen = screen(photo("a.jpg", 8, 8, 1));
        // Each row holds a name, a password (null leaves the password box off) and the expected
        // message; a single space counts as blank.
        String[][] refused = {{" ", null, "Name cannot be blank"}, {"new", " ", "Password cannot be blank"},
                {"taken", null, "File name already exists"}};
        for (String[] input : refused) {
            Dialog dialog = createDialog(screen, input[0], input[1]);
            assertTrue(dialog.isShowing());
            assertNotNull(shown(screen, input[2]));
            // A refused dialog stays open and queues no conversion work.
            assertTrue(background.isEmpty());
            dialog.dismiss();
        }
        shadowOf(screen).clickMenuItem(R.id.action_create_pdf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View passwordRow = dialog.findViewById(R.id.passwordView);
        assertEquals(View.GONE, passwordRow.getVisibility());
        dialog.findViewById(R.id.passwordPdf).performClick();
        assertEquals(View.VISIBLE, passwordRow.getVisibility());
        EditText password = dialog.findViewById(R.id.password);
        dialog.findViewById(R.id.eyeOnOff).performClick();
        // Only the variation bits are compared, because the class bits stay text either way.
        assertEquals(InputType.TYPE_TEXT_VARIATION_NORMAL, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        dialog.findViewById(R.id.eyeOnOff).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void conversionWritesARotatedPagePerImageEncryptsItAndListsTheNewPdf() throws Exception {
        // a is 40 by 30 with a 90-degree tag, so its page comes out 30 wide and 40 high. b has no
        // turn and keeps 20 by 50.
        DisplaySelectedImageActivity screen = screen(photo("a.jpg", 40, 30, ExifInterface.ORIENTATION_ROTATE_90),
                photo("b.jpg", 20, 50, ExifInterface.ORIENTATION_NORMAL));
        createDialog(screen, "scan", "pw");
        DisplaySelectedImageActivity.PdfConvertTask task = screen.pdfTask;
        assertTrue(task.progressDialog.isShowing());
        assertEquals("0/2", task.progressText.getText().toString());
        runBackground();
        assertEquals("2/2", task.progressText.getText().toString());
        assertFalse(task.progressDialog.isShowing());

        File pdf = new File(StoragePaths.pdfDirectory, "scan.pdf");
        // Opening without the password must throw, which shows the file is encrypted.
        try {
            new PdfReader(pdf.getPath());
            throw new AssertionError("opened without its password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(pdf.getPath(), "pw".getBytes());
        assertEquals(2, reader.getNumberOfPages());
        Rectangle first = reader.getPageSize(1), second = reader.getPageSize(2);
        // Each page size equals the picture's pixel size after turning, one point per pixel.
        assertEquals(30f, first.getWidth(), 0.01);
        assertEquals(40f, first.getHeight(), 0.01);
        assertEquals(20f, second.getWidth(), 0.01);
        assertEquals(50f, second.getHeight(), 0.01);

        // After saving, the screen starts MainActivity, whose list shows the new file first.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals("scan.pdf", StartTest.home(main).pdfItems.get(0).name);
    }

    @Test
    public void aPageThatCannotBeReadReportsNoPdfAndKeepsTheScreen() throws Exception {
        // The second path names a file that was never written, so its page cannot be read.
        DisplaySelectedImageActivity screen = screen(photo("a.jpg", 8, 8, 1), StoragePaths.pdfDirectory + "../gone.jpg");
        createDialog(screen, "broken", null);
        runBackground();
        assertFalse(screen.pdfTask.progressDialog.isShowing());
        assertNotNull(shown(screen, "PDF not created"));
        // A failure shows a message in the window and no toast, and the screen keeps both paths.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, screen.adapter.paths.size());
    }

    @Test
    public void eachOrientationTurnsThePageAndItsPicture() throws Exception {
        int[] tags = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
        String[] paths = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            paths[i] = photo("o" + i + ".jpg", 40, 20, tags[i]);
        }
        createDialog(screen(paths), "turned", null);
        runBackground();
        PdfReader reader = new PdfReader(new File(StoragePaths.pdfDirectory, "turned.pdf").getPath());
        // the red half is left, top, right, bottom after no turn, 90, 180 and 270 degrees clockwise
        int[][] red = {{5, 10}, {10, 5}, {35, 10}, {10, 35}};
        for (int page = 1; page <= 4; page++) {
            // Pages 2 and 4 carry the 90 and 270 degree turns, which swap width and height.
            boolean turned = page % 2 == 0;
            assertEquals(turned ? 20f : 40f, reader.getPageSize(page).getWidth(), 0.01);
            Bitmap picture = pageImage(reader, page);
            // Reading the embedded picture shows the pixels themselves were turned, not just the
            // page box.
            assertTrue("page " + page, Color.red(picture.getPixel(red[page - 1][0], red[page - 1][1])) > 200);
        }
    }

    @Test
    public void storedGrayscaleAndEachCompressionLabelShapeThePdf() throws Exception {
        String[] labels = {"No Compression", "Low", "Medium", "High"};
        // Expected quality for each label, by index. Only Low is run with grayscale on.
        int[] qualities = {100, 20, 60, 80};
        for (int i = 0; i < labels.length; i++) {
            // commit writes at once, so the screen opened next reads these values.
            prefs().edit().putBoolean("grayscale_checked", i == 1).putString("imagecompress_checked", labels[i]).commit();
            DisplaySelectedImageActivity screen = screen(photo("c.jpg", 16, 16, 1));
            createDialog(screen, "q" + i, null);
            runBackground();
            assertEquals(qualities[i], screen.compressionQuality);
            int pixel = pageImage(new PdfReader(StoragePaths.pdfDirectory + "q" + i + ".pdf"), 1).getPixel(2, 8);
            // Pixel (2, 8) lies in the red half. In gray its red and blue are nearly equal; in
            // colour they are far apart.
            assertEquals(i == 1, Math.abs(Color.red(pixel) - Color.blue(pixel)) < 20);
        }
    }

    @Test
    public void grayscaleWeighsRedGreenAndBlue() {
        Bitmap bitmap = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.GREEN);
        bitmap.setPixel(2, 0, Color.BLUE);
        Bitmap gray = DisplaySelectedImageActivity.toGrayscale(bitmap);
        // These equal 255 times 0.299, 0.587 and 0.114 with the fraction dropped: 76.2, 149.7 and
        // 29.1.
        assertEquals(Color.rgb(76, 76, 76), gray.getPixel(0, 0));
        assertEquals(Color.rgb(149, 149, 149), gray.getPixel(1, 0));
        assertEquals(Color.rgb(29, 29, 29), gray.getPixel(2, 0));
    }

    @Test
    public void cancelStopsTheConversionAndClosesTheScreen() throws Exception {
        DisplaySelectedImageActivity screen = screen(photo("a.jpg", 8, 8, 1), photo("b.jpg", 8, 8, 1));
        createDialog(screen, "stopped", null);
        DisplaySelectedImageActivity.PdfConvertTask task = screen.pdfTask;
        // Cancel is pressed before the queued work runs, so no image is processed and the count
        // stays at 0/2.
        task.cancelButton.performClick();
        // The queued job still runs here, and afterwards the cancelled task has closed its dialog
        // and finished the screen.
        runBackground();
        assertTrue(screen.isFinishing());
        assertTrue(task.isCancelled());
        assertFalse(task.progressDialog.isShowing());
        assertEquals("0/2", task.progressText.getText().toString());
    }
}
