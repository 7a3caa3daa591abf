/*
 * Copies the label of whichever compression radio button is checked into the static
 * Settings.compressionMode and marks compressionApplied. SettingsSaveClickListener uses that flag
 * to decide whether to persist the mode.
 */
package app.scanner.listeners;

import android.widget.RadioGroup;

import in.ralvevia.achal.scanphotopdf.Settings;

public class ImageCompressionRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final Settings settings;

    public ImageCompressionRadioListener(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        settings.passwordEditText.clearFocus();
        // Checked in the order none, low, medium, high, and the first checked one wins; with
        // lowRadio checked, the mode becomes lowRadio's text.
        if (settings.noCompressionRadio.isChecked()) {
            Settings.compressionMode = settings.noCompressionRadio.getText().toString();
        } else if (settings.lowRadio.isChecked()) {
            Settings.compressionMode = settings.lowRadio.getText().toString();
        } else if (settings.mediumRadio.isChecked()) {
            Settings.compressionMode = settings.mediumRadio.getText().toString();
        } else if (settings.highRadio.isChecked()) {
            Settings.compressionMode = settings.highRadio.getText().toString();
        }
        // Set even when no radio matched, in which case compressionMode keeps its previous value.
        Settings.compressionApplied = true;
    }
}
