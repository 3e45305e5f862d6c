/*
 * Notified with a ConnectionQuality and an int bandwidth state.
 */
package callback.listener;

import com.androidnetworking.common.ConnectionQuality;

public interface ConnectionQualityListener {
    public void onQualityChanged(ConnectionQuality connectionQuality, int bandwidthState);
}
