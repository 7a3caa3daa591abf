/*
 * Click handler that just dismisses the AlertDialog it was given; the activity argument is
 * accepted but not stored.
 */
package app.scanner.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(DisplaySelectedImageActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
