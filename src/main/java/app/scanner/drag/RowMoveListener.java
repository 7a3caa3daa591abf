/*
 * Called on each drag step with the old and new adapter positions; returning true accepts the
 * move.
 */
package app.scanner.drag;

/**
 * Moves a row of the list from one position to another while it is dragged.
 */
public interface RowMoveListener {
    boolean moveItem(int from, int to);
}
