/*
 * Implements SelectedImageAdapter.SelectedImageListener without adding any methods of its own, and
 * only keeps the DisplaySelectedImageActivity it was built with.
 */
package app.scanner.listeners;

import app.selectedimages.SelectedImageAdapter;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ActivityBinder implements SelectedImageAdapter.SelectedImageListener {
    public final DisplaySelectedImageActivity activity;

    public ActivityBinder(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }
}
