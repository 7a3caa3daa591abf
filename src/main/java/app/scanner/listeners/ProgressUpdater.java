/*
 * Runnable that moves the conversion progress bar and its text label to a given item position.
 */
package app.scanner.listeners;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ProgressUpdater implements Runnable {
    public final DisplaySelectedImageActivity.PdfConvertTask task;
    public final int position;

    public ProgressUpdater(DisplaySelectedImageActivity.PdfConvertTask task, int position) {

        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        // position is zero-based, so a position of 2 with a max of 5 shows "3/5" and sets the bar
        // to 3.
        task.progressText.setText((position + 1) + "/" + task.progressBar.getMax());
        task.progressBar.setProgress(position + 1);
    }
}
