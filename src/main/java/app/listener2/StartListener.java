/*
 * Merges the header-start and footer-start callbacks into one interface without adding methods.
 */
package app.listener2;

public interface StartListener extends HeaderStartListener, FooterStartListener {
}
