/*
 * Static shared state: one char, one int and a final object usable as a monitor.
 */
package com.appsflyer.internal;

public final class CharCounterLock {
    public static char marker = 0;
    public static int count;
    public static final Object lock = new Object();
}
