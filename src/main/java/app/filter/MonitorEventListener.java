/*
 * OkHttp calls these hooks in the order of a call's life, and each one updates the single shared
 * event, so step holds the latest stage reached. callStart records the request data and start
 * times, later hooks add the trace id, sizes and status, and callEnd or callFailed stamps the end
 * times and hands the event to ApiAnalysisReporter with the config's callback.
 */
package app.filter;

import com.dordeno.mobile.platform.monitor.model.HttpEventStep;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import app.monitor.HttpMonitorEvent;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Follows one call through its steps into an HttpMonitorEvent and hands it to
 * ApiAnalysisReporter when the call ends or fails.
 */
public class MonitorEventListener extends EventListener {

    public final MonitorRequestConfig config;
    /**
     * There is one event per listener, so a listener must follow a single call.
     */
    public final HttpMonitorEvent event = new HttpMonitorEvent();

    public MonitorEventListener(MonitorRequestConfig config) {
        this.config = config;
        // Without a monitorType the event keeps its own default type.
        if (config.monitorType != null) {
            event.type = config.monitorType;
        }
    }

    @Override
    public void callStart(Call call) {
        event.fillFromRequest(call);
        // nanoTime gives a duration that wall-clock changes cannot skew; currentTimeMillis gives
        // the time of day for the report.
        event.startNanos = System.nanoTime();
        event.startTime = System.currentTimeMillis();
        event.step = HttpEventStep.begin;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        event.step = HttpEventStep.dns;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        event.step = HttpEventStep.connect;
    }

    @Override
    public void requestHeadersStart(Call call) {
        event.step = HttpEventStep.request;
        // Read from the request as it is sent; a call without the header leaves traceId unchanged.
        String traceId = call.request().header(AppContextHolder.TRACE_ID_HEADER);
        if (traceId != null) {
            event.traceId = traceId;
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        event.requestBytes = byteCount;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        event.step = HttpEventStep.response;
        event.statusCode = response.code();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        event.responseBytes = byteCount;
    }

    @Override
    public void callEnd(Call call) {
        event.step = HttpEventStep.end;
        finish();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // step is left at the stage where the call failed, for example dns or connect, so the
        // report shows how far the call got.
        event.errorCode = ioe.getClass().getSimpleName();
        event.errorMessage = ioe.getMessage();
        finish();
    }

    private void finish() {
        event.endNanos = System.nanoTime();
        event.endTime = System.currentTimeMillis();
        ApiAnalysisReporter.report(config.monitorCallback, event);
    }
}
