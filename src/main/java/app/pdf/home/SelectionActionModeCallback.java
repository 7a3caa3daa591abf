/*
 * Drives the contextual action bar for multi-selecting PDF rows in the home fragment. The action
 * menu is inflated with sharing hidden. Cancel finishes the mode, select-all calls
 * owner.selectAll, and delete opens a confirmation dialog. When the mode is destroyed, the
 * fragment's selection state is reset.
 */
package app.pdf.home;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import in.ralvevia.achal.scanphotopdf.R;

import java.util.ArrayList;

public class SelectionActionModeCallback implements ActionMode.Callback {
    public final HomeFragment owner;

    public SelectionActionModeCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_menu, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cancle:
                mode.finish();
                return true;
            case R.id.action_selectall:
                owner.selectAll();
                return true;
            case R.id.action_delete:
                AlertDialog.Builder adb = new AlertDialog.Builder(owner.getContext());
                adb.setTitle("Delete PDF");
                adb.setMessage("Are you sure you want to delete this PDF?");
                // The mode is handed to DeleteSelectedListener so it can finish the action mode
                // once deletion is done, which in turn runs onDestroyActionMode.
                adb.setPositiveButton(owner.getResources().getText(R.string.action_delete), new DeleteSelectedListener(this, mode));
                adb.setNeutralButton(owner.getResources().getText(R.string.action_cancle), null);
                adb.show();
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        owner.adapter.notifyDataSetChanged();
        // actionMode and selectedPositions are static on HomeFragment, so resetting them here
        // affects every user of that shared selection; the list is replaced with a new one rather
        // than cleared.
        HomeFragment.actionMode = null;
        owner.longPressed = false;
        owner.multiSelectMode = false;
        HomeFragment.selectedPositions = new ArrayList<>();
        owner.refreshAdapter();
    }
}
