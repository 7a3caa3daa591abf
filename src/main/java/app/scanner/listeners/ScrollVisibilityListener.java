package app.scanner.listeners;

import androidx.recyclerview.widget.RecyclerView;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final DisplaySelectedImageActivity activity;

    public ScrollVisibilityListener(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy calls fabMenu.hideMenu(true). A dy of zero, as in a purely horizontal scroll,
        // falls to fabMenu.showMenu(true).
        if (dy > 0) {
            activity.fabMenu.hideMenu(true);
        } else {
            activity.fabMenu.showMenu(true);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
