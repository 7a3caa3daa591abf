package app.scanner.listeners;

import androidx.recyclerview.widget.RecyclerView;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

public class ScrollVisibilityListener extends RecyclerView.n {
    public final DisplaySelectedImageActivity activity;

    public ScrollVisibilityListener(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy calls fabMenu.b(true). A dy of zero, as in a purely horizontal scroll,
        // falls to fabMenu.e(true).
        if (dy > 0) {
            activity.fabMenu.b(true);
        } else {
            activity.fabMenu.e(true);
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }
}
