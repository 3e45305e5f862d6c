/*
 * Turns one HttpMonitorEvent into a flat string map and hands it to an EventReporter under one of
 * two event names. Optional fields go in only when non-empty or positive. Method, URL, method
 * name, status text, monitor type, carrier and region are always put, and HashMap accepts them
 * even as null values. The callback is the only output; nothing is returned.
 */
package app.filter;

import android.text.TextUtils;

import app.monitor.HttpMonitorEvent;

import java.util.HashMap;

public class ApiAnalysisReporter {
    public static final String EVENT_API_ANALYSIS = "DEV_Event_API_Analysis";
    public static final String EVENT_API_ANALYSIS_OVER_60 = "DEV_Event_API_Analysis_Over_60";

    public static void report(EventReporter callback, HttpMonitorEvent entry) {
        // A missing reporter ends the call before the map is built and before the entry is read,
        // so a null entry also returns here without error.
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(entry.deviceId)) {
            params.put("protocol", entry.deviceId);
        }

        if (!TextUtils.isEmpty(entry.path)) {
            params.put("domain", entry.path);
        }

        if (!TextUtils.isEmpty(entry.userId)) {
            params.put("inetSocketAddress", entry.userId);
        }

        if (!TextUtils.isEmpty(entry.appId)) {
            params.put("proxy", entry.appId);
        }

        params.put("Method", entry.method);
        params.put("URL", entry.url);
        // Param is left out whenever UrlFilter reports the scheme value as excluded, so those
        // calls report no errorCode.
        if (!UrlFilter.isExcludedPath(entry.scheme)) {
            params.put("Param", entry.errorCode);
        }

        if (entry.startNanos > 0) {
            params.put("requestByte", String.valueOf(entry.startNanos));
        }

        if (entry.endNanos > 0) {
            params.put("responseByte", String.valueOf(entry.endNanos));
        }

        params.put("isFirst", String.valueOf(entry.isComplete()));
        params.put("StatusCode", entry.getStatusCodeText());
        if (entry.responseBytes > 0) {
            params.put("CostMills", String.valueOf(entry.responseBytes));
        }
        if (entry.hasStartTime()) {
            params.put("dnsCostMills", String.valueOf(entry.startTime));
        }
        if (entry.hasEndTime()) {
            params.put("connectCostMills", String.valueOf(entry.endTime));
        }
        if (entry.requestBytes > 0) {
            params.put("responseCostMills", String.valueOf(entry.requestBytes));
        }
        params.put("MethodName", entry.scheme);
        if (entry.retryCount != 0) {
            // Added for any nonzero retryCount, negative ones included: scheme "upload" with
            // retryCount 2 gives "upload_2".
            params.put("MethodName_ErrorCode", entry.scheme + "_" + entry.retryCount);
        }
        if (!TextUtils.isEmpty(entry.errorMessage)) {
            params.put("X-Jallarix-Security-traceid", entry.errorMessage);
        }

        if (!TextUtils.isEmpty(entry.errorDetail)) {
            params.put("ErrorMessage", entry.errorDetail);
        }

        params.put("monitor", entry.type.getValue());
        params.put("contentType", entry.carrier);
        params.put("contentEncoding", entry.region);

        // The value also put under CostMills picks the event. 60000 or more goes to the over-60
        // event and 59999 to the normal one. Zero or negative also goes to the normal one, though
        // CostMills is then absent from the map.
        if (entry.responseBytes >= 60000L) {
            callback.reportEvent(EVENT_API_ANALYSIS_OVER_60, params);
        } else {
            callback.reportEvent(EVENT_API_ANALYSIS, params);
        }
    }
}
