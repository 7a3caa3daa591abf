/*
 * Acts on a choice from a PDF row's options dialog by matching the chosen label text. Open and
 * share go straight to the home fragment. Delete raises a confirmation dialog wired to
 * DeleteFileConfirmListener. Rename shows an inflated name prompt whose buttons get
 * DismissClickListener and RenameClickListener.
 */
package app.pdf.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralvevia.achal.scanphotopdf.R;

public class FileOptionsListener implements DialogInterface.OnClickListener {
    public final int position;
    public final HomeFragment fragment;
    public final String[] options;

    public FileOptionsListener(HomeFragment fragment, int position, String[] options) {
        this.fragment = fragment;
        this.position = position;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The path is read at click time from fragment.pdfItems by the stored position, so that
        // list must still match the row that was tapped.
        String filePath = fragment.pdfItems.get(position).path;
        // The index i comes from the dialog's list, so options must be the same array, in the same
        // order, as the dialog displays; labels are matched by exact text.
        final String option = options[i];

        if (option.equals("Open File")) {
            fragment.openFile(filePath);
        }

        if (option.equals("Delete File")) {
            AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getContext());
            adb.setTitle("Delete PDF");
            adb.setMessage("Are you sure you want to delete this PDF?");
            adb.setPositiveButton(fragment.getResources().getText(R.string.action_delete), new DeleteFileConfirmListener(this));
            adb.setNeutralButton(fragment.getResources().getText(R.string.action_cancle), null);
            adb.show();
        }

        if (option.equals("Rename File")) {
            LayoutInflater layoutInflater = LayoutInflater.from(fragment.getContext());
            View promptView = layoutInflater.inflate(R.layout.pdf_name_prompt_menu, null);
            TextView header = promptView.findViewById(R.id.header);
            header.setText("Rename file");

            final EditText nameInput = promptView.findViewById(R.id.inputpdfname);
            LinearLayout passLayout = promptView.findViewById(R.id.passLayout);
            // The shared prompt layout carries a password section, which rename hides so that only
            // the name field is used.
            passLayout.setVisibility(View.GONE);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
            alertDialogBuilder.setView(promptView);

            final AlertDialog alertDialog = alertDialogBuilder.create();
            // The buttons live inside the custom view, so they are found through promptView and
            // wired after the dialog is shown.
            alertDialog.show();

            Button cancel = promptView.findViewById(R.id.cancel);
            Button ok = promptView.findViewById(R.id.ok);

            cancel.setOnClickListener(new DismissClickListener(fragment, alertDialog));
            ok.setOnClickListener(new RenameClickListener(fragment, nameInput, filePath, alertDialog));
            fragment.adapter.notifyDataSetChanged();
        }

        if (option.equals("Share File")) {
            fragment.shareFile(filePath);
        }
    }
}
