/*
 * Gesture handler behind RecyclerTouchListener. It accepts single taps so the tap logic there
 * runs. On a long press it turns on HomeFragment's selection mode, creating a fresh selection list
 * and an action mode on first entry, and then toggles the pressed item.
 */
package app.scanner.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.home.HomeFragment;
import app.pdf.home.PdfListOwnerHolder;

import java.util.ArrayList;

public class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerTouchListener touchListener;
    public final RecyclerView recyclerView;

    public SelectionGestureListener(RecyclerTouchListener touchListener, RecyclerView recyclerView) {
        this.touchListener = touchListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true is what lets RecyclerTouchListener see a tap as the result of
        // gestureDetector.onTouchEvent.
        return true;
    }

    // a long press starts selection mode and selects the pressed item
    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && touchListener.callback != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            HomeFragment fragment = ((PdfListOwnerHolder) touchListener.callback).fragment;
            // Set on every long press and not cleared here, so later taps toggle selection instead
            // of opening items.
            fragment.longPressed = true;
            if (!fragment.multiSelectMode) {
                // The static selection is replaced only when entering the mode, so repeated long
                // presses while selecting keep the earlier picks.
                HomeFragment.selectedPositions = new ArrayList<>();
                fragment.multiSelectMode = true;
                // Started only when none is active, so a second action mode is not stacked on the
                // first.
                if (HomeFragment.actionMode == null) {
                    HomeFragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
                }
            }
            fragment.toggleSelection(position);
        }
    }
}
