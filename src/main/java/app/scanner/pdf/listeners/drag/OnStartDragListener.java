package app.scanner.pdf.listeners.drag;

import app.scanner.drag.RowTouchCallback;

/**
 * The same callback as RowTouchCallback, under the name the selected-images screen implements.
 */
public interface OnStartDragListener extends RowTouchCallback {
}
