/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.error;

/** Wraps an error that a service's returned Rx stream emitted. */
public class RxJavaException extends RuntimeException {
    public RxJavaException(Throwable cause) {
        super(cause);
    }
}
