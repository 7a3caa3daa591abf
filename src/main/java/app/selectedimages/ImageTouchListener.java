/*
 * Starts a drag of a selected-image row as soon as a finger touches its arrange handle, through
 * the adapter's RowTouchCallback. Returning false leaves the touch event unconsumed for other
 * handlers.
 */
package app.selectedimages;

import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {
    public final SelectedImageAdapter.ImageViewHolder holder;
    public final SelectedImageAdapter adapter;

    public ImageTouchListener(SelectedImageAdapter adapter, SelectedImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() ==
                MotionEvent.ACTION_DOWN) {
            adapter.callback.onStartDrag(holder);
        }
        return false;
    }
}
