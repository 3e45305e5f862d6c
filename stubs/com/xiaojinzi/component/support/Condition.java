/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

/** A condition under which a service or decorator is registered. */
public interface Condition {
    boolean matches();
}
