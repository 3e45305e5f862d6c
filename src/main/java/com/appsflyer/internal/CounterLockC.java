/*
 * Three static ints starting at zero, plus a shared monitor object.
 */
package com.appsflyer.internal;

public final class CounterLockC {
    public static int countA = 0;
    public static int countB = 0;
    public static int countC = 0;
    public static final Object lock = new Object();
}
