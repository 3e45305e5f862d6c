/*
 * Mutable holder for a reporter, debug flag and monitor type.
 */
package app.filter;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

public final class MonitorRequestConfig {
    public EventReporter monitorCallback;
    public boolean isDebug;
    public MonitorType monitorType;
}
