/*
 * Each of the four getters returns one string; the interface keeps no state.
 */
package app.api;

/**
 * The device and user credentials that SecurityParams' legacy getters read.
 */
public interface DeviceInfoProvider {
    String getDeviceId();

    String getChannel();

    String getUserId();

    String getAccessToken();
}
