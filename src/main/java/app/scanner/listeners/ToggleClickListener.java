package app.scanner.listeners;

import android.util.Log;
import android.view.View;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ToggleClickListener implements View.OnClickListener {
    public final DisplaySelectedImageActivity activity;

    public ToggleClickListener(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Branches on fabMenu.isOpened() and calls close(true) or open(true). MainToggleClickListener repeats
        // the same logic for MainActivity.
        if (activity.fabMenu.isOpened()) {
            activity.fabMenu.close(true);
        } else {
            activity.fabMenu.open(true);
        }
        Log.i("onClick", "onClick: ");
    }
}
