/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.error;

/** Wraps an error that a call on a service threw. */
public class ServiceInvokeException extends RuntimeException {
    public ServiceInvokeException(Throwable cause) {
        super(cause);
    }
}
