/*
 * Handles the positive button of the single-file delete dialog: it removes the row at the parent
 * listener's position from the home fragment's adapter, shows the empty view when no rows remain
 * and refreshes the list. It then hides the floating menu when the host is MainActivity and calls
 * openScanner.
 */
package app.pdf.home;

import android.content.DialogInterface;
import android.view.View;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final FileOptionsListener parent;

    public DeleteFileConfirmListener(FileOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        parent.fragment.adapter.removeItem(parent.position);
        if (parent.fragment.adapter.getItemCount() == 0)
            parent.fragment.emptyView.setVisibility(View.VISIBLE);
        parent.fragment.adapter.notifyDataSetChanged();
        if (parent.fragment.getActivity() instanceof MainActivity)
            ((MainActivity) parent.fragment.getActivity()).fabMenu.hideMenu(true);
        parent.fragment.openScanner();
    }
}
