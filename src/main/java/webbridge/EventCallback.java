/*
 * Dispatches a script message to handling code under a method name.
 */
package webbridge;

import script.ScriptMessage;

public interface EventCallback {
    void dispatch(String methodName, ScriptMessage scriptMessage);
}
