/*
 * Writes the Settings screen to its preferences editor: password, grayscale and compression mode.
 * Each value is read from static Settings fields that the other listeners set. It then confirms
 * with a toast and leaves the screen.
 */
package app.scanner.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.ralvevia.achal.scanphotopdf.Settings;

public class SettingsSaveClickListener implements View.OnClickListener {

    public final Settings settings;

    public SettingsSaveClickListener(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.passwordEditText.clearFocus();
        // Read untrimmed, so a password made only of spaces counts as non-empty and is saved.
        Settings.currentPassword = settings.passwordEditText.getText().toString();
        // The password is kept only when non-empty and passwordEnabled is on. Otherwise the field
        // is hidden, the checkbox is reset, and the stored password is set to null.
        if (!Settings.currentPassword.equals("") && Settings.passwordEnabled) {
            settings.preferencesEditor.putString("PDF_Password", Settings.currentPassword);
        } else {
            settings.passwordCheckBox.setVisibility(View.VISIBLE);
            settings.passwordEditText.setVisibility(View.GONE);
            settings.passwordCheckBox.setChecked(false);
            // A null value removes "PDF_Password" from the preferences.
            settings.preferencesEditor.putString("PDF_Password", null);
        }
        // "grayscale_checked" follows grayscaleEnabled, which SettingsCheckListener ties to
        // applySwitch.
        if (Settings.grayscaleEnabled) {
            Log.i("grayscalesave", "" + Settings.grayscaleEnabled);
            settings.preferencesEditor.putBoolean("grayscale_checked", true);
        } else {
            settings.preferencesEditor.putBoolean("grayscale_checked", false);
        }
        // Only ImageCompressionRadioListener sets compressionApplied; until a radio change sets
        // it, the stored compression value is left untouched.
        if (Settings.compressionApplied) {
            Log.d("flagimagecompresssion", "" + Settings.compressionMode);
            settings.preferencesEditor.putString("imagecompress_checked", Settings.compressionMode);
        }
        settings.preferencesEditor.apply();
        // commit returns only after writing, so the values are stored before onBackPressed closes
        // the screen.
        settings.preferencesEditor.commit();
        Toast.makeText(settings.context, "Settings Saved Succesfully", Toast.LENGTH_LONG).show();
        settings.onBackPressed();
    }
}
