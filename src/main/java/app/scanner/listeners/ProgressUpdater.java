package app.scanner.listeners;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ProgressUpdater implements Runnable {
    public final DisplaySelectedImageActivity.PdfConvertTask holder;
    public final int position;

    public ProgressUpdater(DisplaySelectedImageActivity.PdfConvertTask holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // Position is zero-based. For the third of 5 images (position 2), this shows "3/5" and
        // sets progress to 3.
        holder.progressText.setText((position + 1) + "/" + holder.progressBar.getMax());
        holder.progressBar.setProgress(position + 1);
    }
}
