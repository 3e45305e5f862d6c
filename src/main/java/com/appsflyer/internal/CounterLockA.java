/*
 * One static int starting at zero, plus a shared monitor object.
 */
package com.appsflyer.internal;

public final class CounterLockA {
    public static int count = 0;
    public static final Object lock = new Object();
}
