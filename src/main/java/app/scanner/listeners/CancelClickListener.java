package app.scanner.listeners;

import android.view.View;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class CancelClickListener implements View.OnClickListener {
    public final DisplaySelectedImageActivity.PdfConvertTask holder;

    public CancelClickListener(DisplaySelectedImageActivity.PdfConvertTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Cancel from the progress dialog sets activity.cancelled, then cancels pdfTask with
        // interruption allowed, then finishes the activity.
        holder.progressDialog.dismiss();
        holder.activity.cancelled = true;
        holder.activity.pdfTask.cancel(true);
        holder.activity.finish();
    }
}
