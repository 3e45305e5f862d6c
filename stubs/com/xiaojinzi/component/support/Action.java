/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

/** A plain action, such as the one run right after a route has started its target. */
public interface Action {
    void run();
}
