/*
 * Plain holder of a device's identifiers, model, zone and registration timing, where -1 marks
 * registration values that are not yet known.
 */
package com.dordeno.mobile.platform.device.model;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class DeviceUserInfo {
    public long duid;
    public String deviceId;
    public String deviceModel;
    public String zoneCode;
    public long registerTime = -1;
    public long registerDuration = -1;
    public long lastRequestTime;
    public int matchType;

    /**
     * Joins Build.MANUFACTURER and Build.MODEL with one space, so "Foo" and "Bar" give "Foo Bar".
     * Returns null when either value is empty.
     */
    public static String getDeviceModel() {
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            return brand + " " + model;
        }
        return null;
    }

}
