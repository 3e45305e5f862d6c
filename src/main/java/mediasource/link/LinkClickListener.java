/*
 * A single no-argument callback, so a lambda can implement it.
 */
package mediasource.link;

/**
 * Told when an enhanced link is about to be opened (in the target app, a browser or the market).
 */
public interface LinkClickListener {

    void onLaunch();
}
