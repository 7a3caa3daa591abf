/*
 * Wraps a reference to the home fragment as a RecyclerTouchListener selection callback.
 */
package app.pdf.home;

import app.scanner.listeners.RecyclerTouchListener;

public class PdfListOwnerHolder implements RecyclerTouchListener.SelectionCallback {

    public final HomeFragment fragment;

    public PdfListOwnerHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
