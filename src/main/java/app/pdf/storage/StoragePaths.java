/*
 * Holds the PDF folder path in a mutable static and, once a PDF is written, registers the file
 * with the media scanner and tells the user which folder holds it.
 */
package app.pdf.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * The one folder on external storage that holds the app's PDFs. pdfDirectory ends with a
 * separator, so a file name can be appended to it directly.
 */
public class StoragePaths {
    /**
     * Built once when the class loads and not final, so tests can point it at each run's own
     * external storage.
     */
    public static String pdfDirectory = Environment.getExternalStorageDirectory() + "/ScanPhotoPDF/";

    /** Lets the media store (and so other apps) see a new or renamed file. */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Scans first, then shows the parent folder, so the file is already being indexed when the
     * message appears.
     */
    public static void onPdfCreated(Context context, File file) {
        scanFile(context, file);
        Toast.makeText(context, "PDF saved in " + file.getParent(), Toast.LENGTH_LONG).show();
    }
}
