/*
 * Mutable holder of one int position, read through getPosition until release resets it to 0.
 */
package info;

/**
 * Result of an asynchronous player call, posted to the main thread; released once handled.
 */
public class AsyncCallbackParams {
    private int position;

    public AsyncCallbackParams(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void release() {
        position = 0;
    }
}
