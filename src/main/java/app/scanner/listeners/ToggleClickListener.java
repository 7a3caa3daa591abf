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
        // Branches on fabMenu.b() and calls a(true) or d(true). MainToggleClickListener repeats
        // the same logic for MainActivity.
        if (activity.fabMenu.b()) {
            activity.fabMenu.a(true);
        } else {
            activity.fabMenu.d(true);
        }
        Log.i("onClick", "onClick: ");
    }
}
