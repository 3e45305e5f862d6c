/*
 * Gson-serialized request body that holds device identifiers, device info and a country code,
 * filled through setters. equals and hashCode read only platform, deviceId, idfaId, uuid,
 * deviceInfo and countryCode. So two requests that differ only in appsflyerId, oaid or utdid count
 * as equal and hash alike. platform starts at 1 and has no setter, so every instance sends 1.
 */
package com.dordeno.mobile.platform.device.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceRequest {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("idfaId")
    private String idfaId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("appsflyerId")
    private String appsflyerId;
    @SerializedName("deviceInfo")
    private String deviceInfo;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("platform")
    private int platform = 1;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("utdid")
    private String utdid;


    /**
     * Compares field by field with null checks and returns false at the first field that differs.
     * The instanceof check also lets subclass instances through.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceRequest)) {
            return false;
        }

        DeviceRequest that = (DeviceRequest) o;

        if (platform != that.platform) {
            return false;
        }
        // A null field matches only a null field. For example, deviceId null on both sides passes,
        // but null on one side only fails.
        if (deviceId != null ? !deviceId.equals(that.deviceId)
                : that.deviceId != null) {
            return false;
        }
        if (idfaId != null ? !idfaId.equals(that.idfaId) : that.idfaId != null) {
            return false;
        }
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) {
            return false;
        }
        if (countryCode != null ? !countryCode.equals(that.countryCode)
                : that.countryCode != null) {
            return false;
        }
        return deviceInfo != null ? deviceInfo.equals(that.deviceInfo)
                : that.deviceInfo == null;
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getIdfaId() {
        return idfaId;
    }

    public String getOaid() {
        return oaid;
    }

    public int getPlatform() {
        return platform;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Uses the usual 31-multiplier hash over the same six fields equals compares, with a null
     * field adding 0, so equal requests get equal hashes. For example, platform 1 with every
     * string null gives 1·31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        int result = platform;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (idfaId != null ? idfaId.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        return result;
    }

    public void setAppsflyerId(String appsflyerId) {
        this.appsflyerId = appsflyerId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIdfaId(String idfaId) {
        this.idfaId = idfaId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
