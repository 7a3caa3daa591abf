/*
 * Toggles the PDF password field between masked and plain text and swaps the icon to match. The
 * state lives in a one-element boolean array from the caller, so it persists across clicks and
 * stays readable by any code holding that array.
 */
package app.scanner.listeners;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;
import in.ralvevia.achal.scanphotopdf.R;

public class PasswordVisibilityListener implements View.OnClickListener {
    public final boolean[] passwordMasked;
    public final EditText passwordEdit;
    public final ImageView toggleIcon;

    public PasswordVisibilityListener(DisplaySelectedImageActivity activity, boolean[] passwordMasked, EditText passwordEdit, ImageView toggleIcon) {
        this.passwordMasked = passwordMasked;
        this.passwordEdit = passwordEdit;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        // A value of false means the text is currently shown plainly, so this click masks it; a
        // click while masked shows it again.
        if (!passwordMasked[0]) {
            passwordMasked[0] = true;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
            passwordMasked[0] = false;
        }
        // password_off is shown while the text is masked, and password_on while it is visible.
        toggleIcon.setImageResource(passwordMasked[0] ? R.drawable.password_off : R.drawable.password_on);
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
}
