/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.error;

/** A route could not be completed. */
public class NavigationFailException extends RuntimeException {
    public NavigationFailException(String message) {
        super(message);
    }

    public NavigationFailException(Throwable cause) {
        super(cause);
    }
}
