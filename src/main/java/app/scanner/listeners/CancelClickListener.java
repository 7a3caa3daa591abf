/*
 * Handles the cancel button on the PDF conversion progress dialog. It closes the dialog, flags the
 * owning activity as cancelled, cancels its pdfTask and finishes the activity.
 */
package app.scanner.listeners;

import android.view.View;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class CancelClickListener implements View.OnClickListener {
    public final DisplaySelectedImageActivity.PdfConvertTask task;

    public CancelClickListener(DisplaySelectedImageActivity.PdfConvertTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.progressDialog.dismiss();
        // The flag is set before cancel(true), so code reading activity.cancelled already sees it
        // when the task is told to stop.
        task.activity.cancelled = true;
        task.activity.pdfTask.cancel(true);
        task.activity.finish();
    }
}
