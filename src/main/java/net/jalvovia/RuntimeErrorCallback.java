package net.jalvovia;

import org.springframework.core.NestedRuntimeException;

/**
 * Callback which handles runtime failures
 */
public interface RuntimeErrorCallback {

	/**
	 * Receives Spring runtime exceptions raised during requests.
	 */
	void onException(NestedRuntimeException throwable);

}
