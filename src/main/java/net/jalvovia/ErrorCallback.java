/*
 * Accepts, through handleError, the RuntimeErrorCallback that handles NestedRuntimeException
 * failures.
 */
package net.jalvovia;

public interface ErrorCallback {

	void handleError(RuntimeErrorCallback callback);

}
