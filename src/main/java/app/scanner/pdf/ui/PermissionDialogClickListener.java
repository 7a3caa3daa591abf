/*
 * Dialog click handler that sends the user from MainActivity to this app's page in the system
 * settings. The screen is started for a result, so the activity is called again when the user
 * comes back.
 */
package app.scanner.pdf.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import in.ralvevia.achal.scanphotopdf.MainActivity;

/**
 * OK on the permission dialog: opens this app's page in the system settings. MainActivity
 * rechecks the permissions when it returns with request code 112.
 */
public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts with the package scheme and no fragment gives package:<this app's name>,
        // the form the app-details screen takes.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Code 112 has to match the one MainActivity's onActivityResult looks for; the tests call
        // it with 112 directly.
        activity.startActivityForResult(intent, 112);
    }
}
