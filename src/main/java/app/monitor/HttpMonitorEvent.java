/*
 * Mutable record of one HTTP call for monitoring. It holds timings, ids, request parts, network
 * details, byte counts, error fields and the status. fillFromRequest copies the URL parts from an
 * OkHttp Call. When no server status is set, the status text falls back to a client-side code from
 * the current step. The event counts as complete only when both wall-clock times are present and
 * non-negative.
 */
package app.monitor;

import com.dordeno.mobile.platform.monitor.model.HttpEventStep;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import okhttp3.Call;

public class HttpMonitorEvent {

    public long startNanos;
    public long endNanos;

    /**
     * Null means not recorded; hasStartTime also treats negative values as missing.
     */
    public Long startTime;

    public Long endTime;
    public int retryCount;

    public String userId;
    public String traceId;
    public String appId;
    public String deviceId;
    public String region;

    public String url;
    public String method;
    public String host;
    public String path;
    public String scheme;
    public HttpEventStep step = HttpEventStep.begin;

    public MonitorType type = MonitorType.Unknown;
    public String networkType;
    public String carrier;
    public long requestBytes;

    public long responseBytes;
    public String errorCode;
    public String errorMessage;
    public String errorDetail;
    public Integer statusCode;

    public boolean hasEndTime() {
        return this.endTime != null && this.endTime >= 0;
    }

    public boolean hasStartTime() {
        return this.startTime != null && this.startTime >= 0;
    }

    public String getStatusCodeText() {
        // A null or 0 statusCode falls back to the step's client code. For example, 404 gives
        // "404", while null at step begin gives begin's client code.
        return String.valueOf((statusCode == null || statusCode == 0) ? step.getClientStatusCode() : statusCode);
    }

    public boolean isComplete() {
        return hasStartTime() && hasEndTime();
    }

    public void fillFromRequest(Call request) {
        // Each part is read from the call's request; encodedPath keeps percent-escapes as they
        // appear in the URL.
        this.host = request.request().url().host();
        this.path = request.request().url().encodedPath();
        this.method = request.request().method();
        this.scheme = request.request().url().scheme();
        this.url = request.request().url().toString();
    }
}
