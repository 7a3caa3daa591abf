/*
 * Restores Settings to defaults on the screen and in stored preferences: no password, grayscale
 * off, no compression. It then shows a toast and leaves the screen.
 */
package app.scanner.listeners;

import android.view.View;
import android.widget.Toast;

import in.ralvevia.achal.scanphotopdf.Settings;

public class SettingsResetClickListener implements View.OnClickListener {

    public final Settings settings;

    public SettingsResetClickListener(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {

        settings.passwordEditText.setText("");
        Settings.grayscaleEnabled = false;
        settings.applySwitch.setChecked(false);
        Settings.passwordEnabled = false;
        settings.passwordCheckBox.setVisibility(View.VISIBLE);
        settings.passwordEditText.setVisibility(View.GONE);
        settings.passwordCheckBox.setChecked(false);
        settings.noCompressionRadio.setChecked(true);
        // In SharedPreferences a null string removes the key, so no password stays stored.
        settings.preferencesEditor.putString("PDF_Password", null);
        settings.preferencesEditor.putBoolean("grayscale_checked", false);
        // The default compression is stored as the no-compression radio's label text, the same
        // form ImageCompressionRadioListener produces.
        settings.preferencesEditor.putString("imagecompress_checked", settings.noCompressionRadio.getText().toString());
        settings.preferencesEditor.apply();
        // apply writes in the background and commit writes synchronously, so the values are saved
        // before onBackPressed runs.
        settings.preferencesEditor.commit();
        Toast.makeText(settings.context, "Settings Reset Succesfully", Toast.LENGTH_LONG).show();
        settings.onBackPressed();
    }
}
