/*
 * Receives start and stop notifications, both without arguments.
 */
package ui.callback;

public interface Callback {
    void onStart();
    void onStop();
}
