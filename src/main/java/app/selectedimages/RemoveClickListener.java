/*
 * Removes a selected image when its cross icon is tapped, deleting the path at the holder's
 * current position from the adapter's list.
 */
package app.selectedimages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveClickListener implements View.OnClickListener {
    public final SelectedImageAdapter.ImageViewHolder holder;
    private final SelectedImageAdapter adapter;

    public RemoveClickListener(SelectedImageAdapter.ImageViewHolder holder, SelectedImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // No position: this row is already being removed, as on a second quick tap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.paths.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        // Later rows are rebound so their holders reflect new positions: removing index 1 of four
        // moves the old rows 2 and 3 up to 1 and 2.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
    }
}
