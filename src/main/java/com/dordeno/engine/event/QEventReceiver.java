/*
 * Static entry points for the host app: register the listener, set the template-perf flag, start
 * the hardware report and record crashes. Every event is routed to the reporter singleton's
 * dispatchEvent.
 */
package com.dordeno.engine.event;

import android.content.Context;

import java.util.HashMap;

import jallarix.engine.QEngine;

public class QEventReceiver {

    public static void init(IQEventListener listener) {
        DeviceEventReporter.getInstance().setListener(listener);
    }

    public static void deviceReport(Context context, QEngine engine) {
        deviceReport(context, engine, false);
    }

    public static void setReportXytPerf(boolean report) {
        DeviceEventReporter.getInstance().setReportXytPerf(report);
    }

    /**
     * The flag is passed on as forceReport: true skips the one-in-twenty sampling, but the
     * once-only guard still applies.
     */
    public static void deviceReport(Context context, QEngine engine, boolean disableSample) {
        DeviceEventReporter.getInstance().deviceReportWithSample(context, engine, disableSample);
    }

    public static void notifyCrash() {
        DeviceEventReporter.getInstance().notifyCrash();
    }

    public static boolean isH265DecoderSupport() {
        if (sm.CameraEventDispatcher.hasH265Decoder())
            return true;
        return false;
    }

    /**
     * Events reported before init sets a listener are dropped silently.
     */
    public static void reportEvent(String eventId, HashMap<String, String> eventInfo) {
        DeviceEventReporter.getInstance().dispatchEvent(eventId, eventInfo);
    }
}
