/*
 * Watches touches on the home screen's PDF list and turns them into item actions on HomeFragment
 * through a GestureDetector. Taps are decided here and long presses in SelectionGestureListener.
 * Both reach the fragment through the callback, which must be a PdfListOwnerHolder.
 */
package app.scanner.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.home.HomeFragment;
import app.pdf.home.PdfListOwnerHolder;

/**
 * Feeds touches on the list to a GestureDetector. Long presses go to SelectionGestureListener and
 * taps are handled in onInterceptTouchEvent.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Built once in the constructor around a SelectionGestureListener that points back at this
     * object.
     */
    public GestureDetector gestureDetector;
    /**
     * SelectionGestureListener reads this too, and a null callback turns off both tap and
     * long-press handling.
     */
    public SelectionCallback callback;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final SelectionCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new SelectionGestureListener(this, recyclerView));
    }

    // a tap opens the item, or toggles its selection while in selection mode
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space, or with no callback, never reach the detector. For a tap,
        // onTouchEvent returns true on the up event because SelectionGestureListener.onSingleTapUp
        // returns true.
        if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // The callback must be a PdfListOwnerHolder for this cast to succeed.
            HomeFragment fragment = ((PdfListOwnerHolder) callback).fragment;
            if (!fragment.longPressed) {
                fragment.onItemClick(position);
            } else if (fragment.multiSelectMode) {
                fragment.toggleSelection(position);
            }
        }
        // Always returns false, so the list keeps handling its own scrolling and this listener
        // never takes the gesture over.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Has no methods; it only types the callback, and its concrete class is assumed by the casts
     * to PdfListOwnerHolder.
     */
    public interface SelectionCallback {
    }
}
