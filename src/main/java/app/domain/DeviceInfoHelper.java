/*
 * Reads the device id and duid from DeviceApi's user info, returning null or -1 when no user info
 * is available.
 */
package app.domain;

import app.device2.DeviceApi;

public class DeviceInfoHelper {

    public static String getDeviceId() {
        String deviceId = null;
        if (DeviceApi.getUserInfo() != null) {
            deviceId = DeviceApi.getUserInfo().deviceId;
        }
        return deviceId;
    }

    public static long getDuid() {
        long duid = -1;
        if (DeviceApi.getUserInfo() != null) {
            duid = DeviceApi.getUserInfo().duid;
        }
        return duid;
    }

}
