package app.scanner.listeners;

import android.view.View;

import b.b.a.n;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

/**
 * Closes the given dialog on click. The activity argument is not kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final n dialog;

    public DialogDismissListener(DisplaySelectedImageActivity activity, n dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
