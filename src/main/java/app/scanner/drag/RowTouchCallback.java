/*
 * Lets a row's handle start a drag through whatever holds the ItemTouchHelper.
 */
package app.scanner.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row's drag handle is pressed, so the drag can start.
 */
public interface RowTouchCallback {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
