/*
 * Forwards each reported exception to a single static listener set with setListener; reports made
 * while no listener is set are dropped.
 */
package com.dordeno.mobile.component.utils;

public class ErrorReporter {
    public static ErrorListener listener;

    public static void setListener(ErrorListener l) {
        listener = l;
    }

    public static void report(Exception e) {
        ErrorListener l = listener;
        if (l != null) {
            l.onError(e);
        }
    }

    public interface ErrorListener {
        void onError(Exception e);
    }
}
