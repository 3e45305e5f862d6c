/*
 * Gson-serialized report body that carries device info, an album name and a platform code.
 * platform is 1 unless setPlatform changes it.
 */
package com.dordeno.mobile.platform.device.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReportRequest {

    @SerializedName("deviceInfo")
    private String deviceInfo;

    @SerializedName("platform")
    private int platform = 1;

    @SerializedName("albumName")
    private String albumName;

    public String getAlbumName() {
        return albumName;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getPlatform() {
        return platform;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Replaces the default of 1 as given, with no range check on the value.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
