/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component;

/** Options of the framework. optimizeInit would use the build plugin's lookups; here it is off. */
public class Config {

    private final boolean optimizeInit;

    public Config(boolean optimizeInit) {
        this.optimizeInit = optimizeInit;
    }

    public boolean isOptimizeInit() {
        return optimizeInit;
    }
}
