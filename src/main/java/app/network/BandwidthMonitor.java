/*
 * Averages download-speed samples, sorts the average into a ConnectionQuality bucket and tells one
 * listener on the main thread when the bucket changes. Callers feed updateSpeed with bytes and
 * elapsed time; the first classification comes after two samples while quality is UNKNOWN, later
 * ones every five samples, each clearing the window. The instance is a lazily created singleton;
 * reset discards it so the next getInstance starts with UNKNOWN quality and no listener.
 */
package app.network;

import com.androidnetworking.common.ConnectionQuality;

import callback.listener.ConnectionQualityListener;

/**
 * Singleton class for monitoring network bandwidth and connection quality
 */
public class BandwidthMonitor {

    /**
     * Samples per window; at this count the average is classified, then averageSpeed and
     * sampleCount return to zero.
     */
    public static final int SAMPLE_COUNT_THRESHOLD = 5;
    /**
     * Early check: samples 1–2 give a first quality, the window keeps growing, and samples 3–5
     * classify again and reset.
     */
    public static final int EARLY_SAMPLE_THRESHOLD = 2;

    // Connection quality thresholds in kbps
    public static final int POOR_THRESHOLD = 150;
    /**
     * Buckets in kbps: below 150 POOR, 150–549 MODERATE, 550–1999 GOOD, above 2000 EXCELLENT.
     */
    public static final int MODERATE_THRESHOLD = 550;
    public static final int GOOD_THRESHOLD = 2000;
    public static final int BITS_PER_BYTE = 8;
    public static final long MIN_SPEED_KBPS = 10; // Minimum realistic speed (10 Kbps)

    public ConnectionQuality quality = ConnectionQuality.UNKNOWN;
    public int averageSpeed = 0;
    public int sampleCount = 0;

    public int lastSpeed = 0;
    public ConnectionQualityListener listener;
    public static BandwidthMonitor instance;

    public static BandwidthMonitor getInstance() {
        if (instance == null) {
            synchronized (BandwidthMonitor.class) {
                if (instance == null) {
                    instance = new BandwidthMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Callers still holding the old object keep using it; only later getInstance calls see a new
     * one.
     */
    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public int getLastSpeed() {
        return lastSpeed;
    }

    public ConnectionQuality getQuality() {
        return quality;
    }

    /**
     * Clear the connection quality listener
     */
    public void clearListener() {
        this.listener = null;
    }

    public void setListener(ConnectionQualityListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized so concurrent samples update the average and count together; the getters read
     * without the lock.
     */
    public synchronized void updateSpeed(long bytesDownloaded, long elapsedTimeMs) {
        // Zero-duration or sub-20,000-byte samples are dropped and do not count toward the window.
        // Bytes per millisecond equals kilobytes per second, so 50,000 bytes in 400 ms gives 125 ×
        // 8 = 1000 kbps.
        if (elapsedTimeMs == 0 || bytesDownloaded < 20 * 1000) {
            return;
        }
        // Bytes per millisecond times 8 gives the speed in kbps
        double speed = (bytesDownloaded * 1.0 / elapsedTimeMs) * BITS_PER_BYTE;
        
        // Validate speed is reasonable (skip unrealistically low values)
        if (speed < MIN_SPEED_KBPS) {
            return;
        }
        
        // Running mean truncated to int each step: average 1000 after one sample plus 600 gives
        // (1000 + 600) / 2 = 800.
        averageSpeed = (int) (((averageSpeed * sampleCount) + speed) / (sampleCount + 1));
        sampleCount++;

        if ((sampleCount == SAMPLE_COUNT_THRESHOLD)
                || (quality == ConnectionQuality.UNKNOWN
                && sampleCount == EARLY_SAMPLE_THRESHOLD)) {
            ConnectionQuality oldQuality = quality;
            // Updated only at classification points, so getLastSpeed reports the last classified
            // window, not the latest sample.
            lastSpeed = averageSpeed;

            if (lastSpeed <= 0) {
                quality = ConnectionQuality.UNKNOWN;
            } else if (lastSpeed < POOR_THRESHOLD) {
                quality = ConnectionQuality.POOR;
            } else if (lastSpeed < MODERATE_THRESHOLD) {
                quality = ConnectionQuality.MODERATE;
            } else if (lastSpeed < GOOD_THRESHOLD) {
                quality = ConnectionQuality.GOOD;
            } else if (lastSpeed > GOOD_THRESHOLD) {
                quality = ConnectionQuality.EXCELLENT;
            }

            if (sampleCount == SAMPLE_COUNT_THRESHOLD) {
                averageSpeed = 0;
                sampleCount = 0;
            }
            // Values are copied into finals so the posted task reports this classification even if
            // later samples change the fields first.
            if (quality != oldQuality && listener != null) {
                final ConnectionQuality newQuality = quality;
                final int newSpeed = lastSpeed;

                com.androidnetworking.core.Core.getInstance().getExecutorSupplier().forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Listener is re-read when the task runs, so clearListener before then
                        // suppresses the callback.
                        ConnectionQualityListener currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onQualityChanged(newQuality, newSpeed);
                        }
                    }
                });
            }
        }
    }
}
