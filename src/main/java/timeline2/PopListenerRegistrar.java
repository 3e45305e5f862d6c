/*
 * Lets a host register the listener for pop-track events.
 */
package timeline2;

public interface PopListenerRegistrar {
    void setPopListener(PopListener listener);
}
