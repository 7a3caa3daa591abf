/*
 * Handles the confirmation of a multi-select delete. It removes each position in the static
 * HomeFragment.selectedPositions from the adapter, shows the empty view if the list is now empty
 * and ends the action mode. It then hides the floating menu when the host is MainActivity and
 * calls openScanner.
 */
package app.pdf.home;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.View;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class DeleteSelectedListener implements DialogInterface.OnClickListener {
    public final SelectionActionModeCallback owner;
    public final ActionMode mode;

    public DeleteSelectedListener(SelectionActionModeCallback owner, ActionMode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Positions are removed in selection order. Before each removal, every later entry larger
        // than the current one is decremented: for selections [2, 5], removing 2 turns 5 into 4,
        // while for [5, 2] the 2 is left as it is.
        for (int x = 0; x < HomeFragment.selectedPositions.size(); x++) {
            // later positions shift down once an earlier item is removed
            for (int y = x + 1; y < HomeFragment.selectedPositions.size(); y++) {
                if (HomeFragment.selectedPositions.get(x) < HomeFragment.selectedPositions.get(y))
                    HomeFragment.selectedPositions.set(y, HomeFragment.selectedPositions.get(y) - 1);
            }
            owner.owner.adapter.removeItem(HomeFragment.selectedPositions.get(x));
        }
        owner.owner.adapter.notifyDataSetChanged();
        if (owner.owner.adapter.getItemCount() == 0)
            owner.owner.emptyView.setVisibility(View.VISIBLE);
        owner.owner.adapter.notifyDataSetChanged();
        mode.finish();
        if (owner.owner.getActivity() instanceof MainActivity)
            ((MainActivity) owner.owner.getActivity()).fabMenu.hideMenu(true);
        owner.owner.openScanner();
    }
}
