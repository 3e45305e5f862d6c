/*
 * Declares one callback taking two flags, on and fromUser.
 */
package app.listener2;

public interface OnToggleListener {
    void onToggle(boolean on, boolean fromUser);
}
