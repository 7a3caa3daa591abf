/*
 * Opens MainActivity's floating action menu when it is closed and closes it when it is open,
 * passing true in both cases.
 */
package app.scanner.listeners;

import android.util.Log;
import android.view.View;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class MainToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same toggle as ToggleClickListener, but on MainActivity's fabMenu, branching on
        // fabMenu.isOpened().
        if (activity.fabMenu.isOpened()) {
            activity.fabMenu.close(true);
        } else {
            activity.fabMenu.open(true);
        }
        // Logged after either branch, on every click.
        Log.i("onClick", "onClick: ");
    }
}
