/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.error;

/** A route names an interceptor that no interceptor table registers. */
public class InterceptorNotFoundException extends RuntimeException {
    public InterceptorNotFoundException(String message) {
        super(message);
    }
}
