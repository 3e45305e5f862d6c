/*
 * Control contract for a composite task: starting it, checking cancellation and releasing
 * resources.
 */
package app.ocv;

public interface CompositeTaskControl {
    void start();
    boolean isCancelled();

    // 释放资源；
    void onDestroy();
}
