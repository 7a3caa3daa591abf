/*
 * Connects ItemTouchHelper to a RowMoveListener. The helper asks getMovementFlags which ways a
 * cell may travel, then calls onMove each time the dragged cell passes another, and onMove hands
 * both adapter positions to the listener.
 */
package app.scanner.pdf.listeners.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.scanner.drag.RowMoveListener;

/**
 * Lets a grid cell be dragged in any direction; each step moves it through the adapter. Drags
 * start from the handle only, and swiping is off.
 */
public class SimpleItemTouchCallback extends ItemTouchHelper.Callback {
    public final RowMoveListener adapter;

    public SimpleItemTouchCallback(RowMoveListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Zero swipe flags allow no swipe direction, so the helper never swipes a cell and
        // onSwiped has nothing to do.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The listener's answer goes back to the helper, so a refused move leaves the cell where
        // it was.
        return adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when ItemTouchHelper.startDrag is
        // called, as a handle's touch does.
        return false;
    }
}
