/*
 * Marker that joins LayoutListener and RefreshListener into one type and adds nothing.
 */
package app.refresh.listener;

public interface RefreshLoadListener extends LayoutListener, RefreshListener {
}
