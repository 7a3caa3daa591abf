/*
 * Drives the app from launch to its home screen through StartTest, then prints the title, each
 * drawer item, the PDF folder path, the empty-list text or each row's name, date and size, and the
 * three floating button labels. It asserts nothing, so it passes whenever every view it reads
 * exists.
 */
package in.ralvevia.achal.scanphotopdf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.home.HomeFragment;

import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;

/**
 * The app's start (README): launches the manifest's launcher activity in Robolectric, follows the
 * splash to the main screen and prints what that screen shows. Not a test: run it by name.
 */
public class AppStart extends AppCase {

    @Test
    public void start() throws Exception {
        MainActivity main = StartTest.launch();
        HomeFragment home = StartTest.home(main);
        System.out.println("== " + ((TextView) main.findViewById(R.id.title_text)).getText() + " ==");
        Menu drawer = main.navigationView.getMenu();
        StringBuilder items = new StringBuilder("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            items.append(" [").append(drawer.getItem(i).getTitle()).append("]");
        }
        System.out.println(items);
        System.out.println("PDF folder: " + app.pdf.storage.StoragePaths.pdfDirectory);
        RecyclerView list = home.recyclerView;
        // The empty view's first child is read as its message, and it is printed only while that
        // view is visible.
        if (home.emptyView.getVisibility() == View.VISIBLE) {
            System.out.println("List: " + ((TextView) home.emptyView.getChildAt(0)).getText());
        }
        // Only rows the RecyclerView has laid out are children, so a long list prints just its
        // visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + text(row, R.id.pdf_name) + " | " + text(row, R.id.pdf_date) + " | " + text(row, R.id.pdf_size));
        }
        System.out.println("FAB menu: [" + ((FloatingActionButton) main.findViewById(R.id.camera)).getLabelText() + "] ["
                + ((FloatingActionButton) main.findViewById(R.id.gallary)).getLabelText() + "] ["
                + ((FloatingActionButton) main.findViewById(R.id.document)).getLabelText() + "]");
    }

    /**
     * Each id must name a TextView inside the row.
     */
    static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
