/*
 * Holds no state; the one abstract method is all a subclass must supply.
 */
package app.item;

/**
 * Base of the typed list items in this package; each subclass reports the view type it is shown with.
 */
public abstract class MusicPlayEvent {
    public abstract int getViewType();
}
