/*
 * Dialog button handler that opens the app's own Play Store details page, built from the package
 * name of the activity held by the version task.
 */
package app.scanner.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity.PlayStoreVersionTask task;

    public RateAppDialogListener(MainActivity.PlayStoreVersionTask task) {

        this.task = task;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The which argument is ignored, so any button wired to this listener opens the store
        // page.
        task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + task.activity.getPackageName())));
    }
}
