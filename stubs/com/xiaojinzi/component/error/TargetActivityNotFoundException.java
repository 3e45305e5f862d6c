/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.error;

/** No registered route table holds the requested path. */
public class TargetActivityNotFoundException extends RuntimeException {
    public TargetActivityNotFoundException(String message) {
        super(message);
    }
}
