/*
 * Click handler shared by the password checkbox and the grayscale switch on Settings; it updates
 * the static passwordEnabled and grayscaleEnabled flags from their checked state.
 */
package app.scanner.listeners;

import android.view.View;

import in.ralvevia.achal.scanphotopdf.Settings;

public class SettingsCheckListener implements View.OnClickListener {
    public final Settings settings;

    public SettingsCheckListener(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {


        // The password checkbox drives passwordEnabled, and applySwitch drives grayscaleEnabled.
        // SettingsSaveClickListener reads both.
        if (v == settings.passwordCheckBox) {

            // Once checked, the checkbox is hidden and the password field is shown and focused.
            // Only SettingsSaveClickListener and SettingsResetClickListener show the checkbox
            // again.
            if (settings.passwordCheckBox.isChecked()) {

                settings.passwordCheckBox.setVisibility(View.GONE);
                settings.passwordEditText.setVisibility(View.VISIBLE);
                settings.passwordEditText.requestFocus();
                Settings.passwordEnabled = true;
            } else {

                Settings.passwordEnabled = false;
            }
        }

        // This is a separate if rather than an else, so each click is matched against both views
        // by identity; a view that is neither changes nothing.
        if (v == settings.applySwitch) {
            settings.passwordEditText.clearFocus();
            if (settings.applySwitch.isChecked()) {
                Settings.grayscaleEnabled = true;
            } else {
                Settings.grayscaleEnabled = false;
            }
        }

    }
}
