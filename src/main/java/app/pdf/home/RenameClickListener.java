/*
 * Handles the OK button of the rename prompt. It checks the typed name, renames the PDF into
 * StoragePaths.pdfDirectory, passes the new file to StoragePaths.scanFile, reloads the visible
 * fragment and calls openScanner. Problems are reported through the fragment's snackbar.
 */
package app.pdf.home;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.ralvevia.achal.scanphotopdf.R;

import app.pdf.storage.StoragePaths;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final EditText nameInput;
    public final String filePath;
    public final AlertDialog dialog;

    public RenameClickListener(HomeFragment fragment, EditText nameInput, String filePath, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString().trim();
        if (name.equals("")) {
            fragment.showSnackbar("Name cannot be blank");
            return;
        }
        File from = new File(filePath);
        // The target is always inside pdfDirectory with .pdf appended: typing report gives
        // pdfDirectory/report.pdf, whatever folder the original file was in.
        File to = new File(StoragePaths.pdfDirectory + "/" + name + ".pdf");
        // An existing target is refused rather than overwritten, and the dialog stays open for
        // another try.
        if (to.exists())
            fragment.showSnackbar("File name already exists");
        else {
            if (from.renameTo(to)) {
                dialog.dismiss();
                Toast.makeText(fragment.getContext(), "File renamed", Toast.LENGTH_SHORT).show();
                StoragePaths.scanFile(fragment.getActivity(), to);
                // detach and re-attach the current fragment to reload the list
                Fragment currentFragment = fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                FragmentTransaction transaction;
                transaction = fragment.getParentFragmentManager().beginTransaction();
                transaction.detach(currentFragment);
                transaction.attach(currentFragment);
                transaction.commit();
                fragment.openScanner();
            } else
                fragment.showSnackbar("File can't be renamed");
        }

        // This runs after any non-blank attempt, whether it succeeded or failed; a blank name
        // returns early and leaves the keyboard up.
        InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

    }
}
