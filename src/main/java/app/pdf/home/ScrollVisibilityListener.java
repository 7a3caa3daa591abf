/*
 * Hides MainActivity's floating menu while the list scrolls down and shows it otherwise; under any
 * other host activity it does nothing.
 */
package app.pdf.home;

import androidx.recyclerview.widget.RecyclerView;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    public final HomeFragment fragment;

    public ScrollVisibilityListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!(fragment.getActivity() instanceof MainActivity))
            return;
        // Only a positive dy hides the menu, so a zero-distance callback also shows it.
        if (dy > 0)
            ((MainActivity) fragment.getActivity()).fabMenu.hideMenu(true);
        else
            ((MainActivity) fragment.getActivity()).fabMenu.showMenu(true);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
