/*
 * Drives the PDF list on the main screen under Robolectric. Each test writes PDF files with chosen
 * sizes and modification times through the inherited pdf helper, then builds the main activity so
 * the list fragment reads them. It then acts as a user would and checks the rows, the files on
 * disk and the intents started. Most tests go through actionDialog, which taps a row and picks an
 * action, and chosen, which unwraps the intent a chooser was started with.
 */
package in.ralvevia.achal.scanphotopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.file.PdfFile;
import app.pdf.home.HomeFragment;
import app.pdf.storage.StoragePaths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PdfListTest extends AppCase {
    /**
     * reopen sets both fields together, so tests read the list fragment that the current activity
     * shows.
     */
    MainActivity main;
    HomeFragment home;

    /** Three PDFs: a (1.5 MB, oldest), b (500 KB, newest), c (10 bytes, between). */
    void openList() throws Exception {
        // The sizes are the worked cases for size text: 1572864 bytes is 1.5 × 1048576 and shows
        // as 1.50MB, while 512000 is 500 × 1024 and shows as 500KB.
        pdf("a.pdf", 1572864, 1_000_000_000_000L);
        pdf("b.pdf", 512000, 1_000_000_300_000L);
        pdf("c.pdf", 10, 1_000_000_200_000L);
        // The activity is built only after all files exist, so its list holds them.
        reopen();
    }

    void reopen() {
        main = main();
        home = StartTest.home(main);
    }

    /**
     * Gives names in adapter order, which is the order the rows are shown in.
     */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (PdfFile pdf : home.adapter.pdfItems) {
            names.add(pdf.name);
        }
        return names;
    }

    /**
     * The item indices used by these tests are 0 to open, 1 to delete, 2 to rename and 3 to share.
     * The title check makes sure the dialog found is the row's action dialog and not an older one.
     */
    AlertDialog actionDialog(int row, int item) {
        tap(home.recyclerView, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PDF Action", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(item);
        // Runs the main looper so the chosen action has taken effect before the caller checks it.
        idle();
        return dialog;
    }

    Intent chosen() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app's intent travels inside the chooser as EXTRA_INTENT, so callers inspect that and
        // not the chooser itself.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listShowsEveryPdfNewestFirstWithDateAndSize() throws Exception {
        openList();
        // Newest first by modification time: b at +300000 ms, c at +200000, a at the base time.
        assertEquals(List.of("b.pdf", "c.pdf", "a.pdf"), names());
        View row = home.recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals("a.pdf", AppStart.text(row, R.id.pdf_name).toString());
        assertEquals("1.50MB", AppStart.text(row, R.id.pdf_size).toString());
        // The expected text is built with the same pattern and the default locale, so the check
        // holds in any locale or time zone the test runs in.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(1_000_000_000_000L),
                AppStart.text(row, R.id.pdf_date).toString());
        // Row 0 is b, so this is the 512000-byte case.
        assertEquals("500KB", home.adapter.pdfItems.get(0).sizeText);
        assertEquals(View.GONE, home.emptyView.getVisibility());
    }

    @Test
    public void optionsMenuSortsEachWayAndOpensGuideAndStore() throws Exception {
        openList();
        int[] items = {R.id.dateAescending, R.id.dateDescending, R.id.nameAescending, R.id.nameDescending,
                R.id.sizeAescending, R.id.sizeDescending};
        // Each row matches the menu item above it. Date ascending gives a, c, b by time. Name
        // ascending is alphabetic. Size ascending gives c (10), b (512000), a (1572864). The
        // descending orders are the reverses.
        String[][] orders = {{"a.pdf", "c.pdf", "b.pdf"}, {"b.pdf", "c.pdf", "a.pdf"}, {"a.pdf", "b.pdf", "c.pdf"},
                {"c.pdf", "b.pdf", "a.pdf"}, {"c.pdf", "b.pdf", "a.pdf"}, {"a.pdf", "b.pdf", "c.pdf"}};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(List.of(orders[i]), names());
        }
        shadowOf(main).clickMenuItem(R.id.action_guide);
        assertEquals(UserGuide.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_rate);
        // The rate item opens the store page built from the app's own package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()),
                shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void openHandsTheFileToAViewerOrSaysThereIsNone() throws Exception {
        openList();
        actionDialog(0, 0);
        Intent view = chosen();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.example.scanphotopdf.imagepicker.provider/pdfs/b.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        // The viewer gets read permission on the content URI only through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Robolectric now resolves only activities that are really registered, so no viewer
        // matches and the app must show its message.
        shadowOf(main.getApplication()).checkActivities(true);
        actionDialog(0, 0);
        assertNotNull(shown(main, "No app to read PDF File"));
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        openList();
        // Row 1 is c, and item 3 shares it.
        actionDialog(1, 3);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.example.scanphotopdf.imagepicker.provider/pdfs/c.pdf",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteAsksFirstThenRemovesFileAndRowAndShowsEmptyViewAtTheEnd() throws Exception {
        pdf("only.pdf", 100, 1_000_000_000_000L);
        reopen();
        // Delete on the only row opens a confirmation, and the file must survive until the
        // positive button is pressed.
        actionDialog(0, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(new File(StoragePaths.pdfDirectory, "only.pdf").exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(StoragePaths.pdfDirectory, "only.pdf").exists());
        assertEquals(0, home.adapter.getItemCount());
        assertEquals(View.VISIBLE, home.emptyView.getVisibility());
        // no ad is loaded, so the app goes straight on to the main screen
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameRefusesBlankAndExistingNamesThenRenames() throws Exception {
        openList();
        // Renames row 0, which is b.pdf.
        actionDialog(0, 2);
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText name = prompt.findViewById(R.id.inputpdfname);
        View ok = prompt.findViewById(R.id.ok);

        // Only spaces counts as blank.
        name.setText("   ");
        ok.performClick();
        idle();
        assertNotNull(shown(main, "Name cannot be blank"));
        // "a" collides with the existing a.pdf. On either error the prompt stays open and b.pdf is
        // untouched.
        name.setText("a");
        ok.performClick();
        idle();
        assertNotNull(shown(main, "File name already exists"));
        assertTrue(prompt.isShowing());
        assertTrue(new File(StoragePaths.pdfDirectory, "b.pdf").exists());

        // The surrounding spaces are dropped and .pdf is added, giving report.pdf.
        name.setText(" report ");
        ok.performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertFalse(new File(StoragePaths.pdfDirectory, "b.pdf").exists());
        assertTrue(new File(StoragePaths.pdfDirectory, "report.pdf").exists());
        // The fragment is looked up again before names() reads its adapter.
        home = StartTest.home(main);
        assertTrue(names().contains("report.pdf"));
    }

    @Test
    public void selectionModeTogglesRowsAndEndsWithTheLastOne() throws Exception {
        openList();
        // A long press starts selection mode with row 0. Later taps toggle rows in and out: adding
        // 2 gives [0, 2], removing 0 leaves one row, and removing 2 empties the selection.
        longPress(home.recyclerView, 0);
        assertNotNull(HomeFragment.actionMode);
        assertEquals("1 Selected", HomeFragment.actionMode.getTitle().toString());
        tap(home.recyclerView, 2);
        assertEquals("2 Selected", HomeFragment.actionMode.getTitle().toString());
        assertEquals(List.of(0, 2), home.adapter.selectedPositions);
        tap(home.recyclerView, 0);
        assertEquals("1 Selected", HomeFragment.actionMode.getTitle().toString());
        tap(home.recyclerView, 2);
        // Deselecting the last row ends the mode, which clears the static actionMode.
        assertNull(HomeFragment.actionMode);

        // After the reset, getLatestAlertDialog returns the next dialog. That shows a tap outside
        // selection mode opens the action dialog again.
        ShadowAlertDialog.reset();
        actionDialog(1, 3);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
    }

    @Test
    public void selectAllCancelAndTheDrawerEndTheMode() throws Exception {
        openList();
        longPress(home.recyclerView, 1);
        // Starting from one selected row, select all marks all three.
        HomeFragment.actionMode.getMenu().performIdentifierAction(R.id.action_selectall, 0);
        assertEquals("3 Selected", HomeFragment.actionMode.getTitle().toString());
        HomeFragment.actionMode.getMenu().performIdentifierAction(R.id.action_cancle, 0);
        assertNull(HomeFragment.actionMode);
        assertTrue(home.adapter.selectedPositions.isEmpty());

        longPress(home.recyclerView, 1);
        assertNotNull(HomeFragment.actionMode);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertNull(HomeFragment.actionMode);
    }

    @Test
    public void deleteSelectedRemovesEachChosenFileWhateverTheOrder() throws Exception {
        openList();
        // d sits at +100000 ms, so it sorts between c and a.
        pdf("d.pdf", 20, 1_000_000_100_000L);
        reopen();
        // b, c, d, a: choosing rows 2, 0, then 1 leaves only row 3 (a)
        longPress(home.recyclerView, 2);
        tap(home.recyclerView, 0);
        tap(home.recyclerView, 1);
        HomeFragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("a.pdf"), names());
        // Only a.pdf is left in the directory itself, not just in the list.
        assertEquals(1, new File(StoragePaths.pdfDirectory).list().length);
        assertNull(HomeFragment.actionMode);
    }

    @Test
    public void scrollingDownHidesTheFabMenuAndUpShowsIt() throws Exception {
        // Thirty rows make the list tall enough to scroll 400 px. Their times differ by 1 ms each.
        for (int i = 0; i < 30; i++) {
            pdf("p" + i + ".pdf", 10, 1_000_000_000_000L + i);
        }
        reopen();
        RecyclerView list = home.recyclerView;
        list.scrollBy(0, 400);
        idle();
        assertTrue(main.fabMenu.isMenuHidden());
        // A smaller scroll back up is enough to show the menu again.
        list.scrollBy(0, -200);
        idle();
        assertFalse(main.fabMenu.isMenuHidden());
    }
}
