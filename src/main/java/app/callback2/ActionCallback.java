/*
 * Declares a pair of hooks that signal the start and the finish of an action.
 */
package app.callback2;

public interface ActionCallback {

    void onStart();

    void onFinish();
}
