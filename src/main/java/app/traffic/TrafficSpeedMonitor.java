/*
 * Measures bytes received per second by this app's UID between start and stop, and folds each
 * measurement into a running average in stats. start is ignored while a measurement is open, and
 * stop closes it.
 */
package app.traffic;

import android.net.TrafficStats;

import com.dordeno.jallarix.common.LogUtilsV2;

public class TrafficSpeedMonitor {
    public static TrafficSpeedMonitor instance;
    public TrafficSnapshot stats = new TrafficSnapshot();
    public boolean measuring;

    public long startRxBytes;
    public long startTimeMillis;

    public static TrafficSpeedMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficSpeedMonitor.class) {
                if (instance == null) {
                    instance = new TrafficSpeedMonitor();
                }
            }
        }
        return instance;
    }
    public void stop() {
        long rx = TrafficStats.getUidRxBytes(
                android.os.Process.myUid()
        ) - startRxBytes;
        long cost = System.currentTimeMillis() - startTimeMillis;

        // A zero-length interval would divide by zero, so the measurement is closed without adding
        // a sample.
        if (cost == 0) {
            measuring = false;
            return;
        }

        // Bytes over milliseconds, times 1000, gives bytes per second; for example, 500,000 bytes
        // in 2,000 ms gives 250,000.
        long speedInSec = rx * 1000 / cost;
        LogUtilsV2.d("speedInSec : " + speedInSec);


        // Integer running mean: a previous average of 100,000 over one sample and a new 250,000
        // give (100,000 + 250,000) / 2 = 175,000, truncated.
        stats.averageSpeed = (stats.averageSpeed * stats.sampleCount + speedInSec) / (
                stats.sampleCount + 1);
        stats.sampleCount = stats.sampleCount + 1;
        LogUtilsV2.d("avg speedInSec : " + stats.averageSpeed);

        measuring = false;
    }

    public TrafficSnapshot getStats() {
        return stats;
    }

    public void start() {
        if (measuring) {
            return;
        }
        startRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        startTimeMillis = System.currentTimeMillis();
        measuring = true;
    }
}
