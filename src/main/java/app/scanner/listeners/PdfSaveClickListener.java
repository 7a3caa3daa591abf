/*
 * Save button of the PDF name dialog. It reads and checks the name and the optional password. Only
 * when both pass and no file of that name exists does it close the dialog and start a new
 * PdfConvertTask stored on the activity.
 */
package app.scanner.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

import app.pdf.storage.StoragePaths;

import java.io.File;

public class PdfSaveClickListener implements View.OnClickListener {
    public final DisplaySelectedImageActivity activity;
    public final EditText nameEdit;
    public final SwitchCompat passwordSwitch;
    public final EditText passwordEdit;
    public final AlertDialog dialog;

    public PdfSaveClickListener(DisplaySelectedImageActivity activity, EditText nameEdit, SwitchCompat passwordSwitch, EditText passwordEdit, AlertDialog dialog) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.passwordSwitch = passwordSwitch;
        this.passwordEdit = passwordEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any check, so it also goes away when a message is shown
        // and the dialog stays open.
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        // The name is trimmed, so a name of only spaces becomes empty and is rejected below; the
        // trimmed value is what names the file.
        activity.pdfName = nameEdit.getText().toString().trim();
        if (activity.pdfName.equals("")) {
            activity.showSnackbar("Name cannot be blank");
        } else if (passwordSwitch.isChecked() && passwordEdit.getText().toString().trim().isEmpty()) {
            activity.showSnackbar("Password cannot be blank");
        } else {
            // The name is appended straight to pdfDirectory, so that path must end with a
            // separator; for the name "report", the file is pdfDirectory followed by "report.pdf".
            File file = new File(StoragePaths.pdfDirectory + activity.pdfName + ".pdf");
            activity.adapter.notifyDataSetChanged();
            Log.i("setupImageSamples", "setupImageSamples:cc " + activity.adapter.paths);
            // Existing files are never overwritten: a name already present in
            // StoragePaths.pdfDirectory is rejected.
            if (file.exists()) {
                activity.showSnackbar("File name already exists");
            } else {
                dialog.dismiss();
                // Kept in activity.pdfTask so CancelClickListener can reach and cancel this same
                // task. The dialog closes only on this path, so the earlier messages leave it open
                // for another try.
                activity.pdfTask = activity.new PdfConvertTask(passwordSwitch.isChecked(), passwordEdit.getText().toString());
                activity.pdfTask.execute();
            }
        }
    }
}
