/*
 * Static mutable fields (two chars and five ints) plus a final object usable as a monitor; no
 * methods act on them here.
 */
package com.appsflyer.internal;

public final class CharStateHolder {
    public static char highChar = 0;
    public static int infoLogCount = 0;
    public static char lowChar = 0;
    public static int rdLogCount = 0;
    public static int stateSlot;
    public static int stateIndex;
    public static int stateValue;
    public static final Object lock = new Object();
}
