/*
 * Holds process-wide request security state: device and user credentials with their expiry times,
 * app key, auid, location and product id, plus header name constants. getInstance lazily creates
 * one shared instance. The fields are public and unsynchronised, so readers see whatever the last
 * write left. The legacy getters read live values from the DeviceInfoProvider in ProviderHolder
 * instead of from these fields.
 */
package app.api;

import android.text.TextUtils;

public class SecurityParams {

    public static final String HEADER_AUID = "X-Jallarix-Security-auid";
    public static final String HEADER_DUID = "X-Jallarix-Security-duid";
    public static final String HEADER_COUNTRY_CODE = "X-Jallarix-Security-countryCode";
    public static final String HEADER_LANGUAGE = "X-Jallarix-Security-language";
    public static final String HEADER_PRODUCT_ID = "X-Jallarix-Security-productId";
    public static final String HEADER_LATITUDE = "X-Jallarix-Security-latitude";
    public static final String HEADER_LONGITUDE = "X-Jallarix-Security-longitude";

    public String deviceId;
    public String deviceToken;
    public String userId;
    public String userToken;

    public String auid;
    public String appKey;
    // 表示device中认证信息的过期时间
    public long auidExpireTime;
    // 表示user中用户登陆的过期时间
    public long userTokenExpireTime;
    /**
     * Starts as an empty string, unlike the other string fields, which start null.
     */
    public String countryCode = "";
    public String longitude;
    public String latitude;
    public String productId;

    // Double Check with Volatile
    public volatile static SecurityParams instance;

    /**
     * Lazy double-checked creation; the volatile field keeps another thread from seeing a
     * half-built object. The lock is UrlManager.class, the same monitor UrlManager.getInstance
     * takes, so first calls to the two singletons wait on each other.
     */
    public static SecurityParams getInstance() {
        if (instance == null) {
            synchronized (UrlManager.class) {
                if (instance == null) {
                    instance = new SecurityParams();
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns null when no DeviceInfoProvider is registered; otherwise it returns the provider's
     * device id and ignores the auid field.
     */
    @Deprecated
    public String getLegacyAuid() {
        DeviceInfoProvider provider = ProviderHolder.getInstance().getProvider();
        if (provider == null) {
            return null;
        }
        return provider.getDeviceId();
    }

    /**
     * Same null rule as getLegacyAuid; here the provider's channel is returned as the duid.
     */
    @Deprecated
    public String getLegacyDuid() {
        DeviceInfoProvider provider = ProviderHolder.getInstance().getProvider();
        if (provider == null) {
            return null;
        }
        return provider.getChannel();
    }

    public String getAuid() {
        return auid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Falls back to "2" when productId is null or empty, so callers never get an empty product id.
     */
    public String getProductId() {
        return TextUtils.isEmpty(productId) ? "2" : productId;
    }

    @Deprecated
    public String getLegacyUserId() {
        DeviceInfoProvider provider = ProviderHolder.getInstance().getProvider();
        if (provider == null) {
            return null;
        }
        return provider.getUserId();
    }

    @Deprecated
    public String getLegacyUserToken() {
        DeviceInfoProvider provider = ProviderHolder.getInstance().getProvider();
        if (provider == null) {
            return null;
        }
        return provider.getAccessToken();
    }

    /**
     * Expiry times are epoch milliseconds compared with System.currentTimeMillis, and the default
     * 0 makes a fresh instance report expired. Example: with auidExpireTime 1000, a current time
     * of 1001 gives true and exactly 1000 gives false.
     */
    public boolean isAuidExpired() {
        return System.currentTimeMillis() > auidExpireTime;
    }

    public boolean isUserTokenExpired() {
        return System.currentTimeMillis() > userTokenExpireTime;
    }

    /**
     * Resets device credentials and zeroes the expiry so isAuidExpired turns true; auid and appKey
     * are left as they are.
     */
    public void clearDeviceInfo() {
        deviceId = null;
        deviceToken = null;
        auidExpireTime = 0;
    }

    /**
     * Same for user credentials; isUserTokenExpired turns true afterwards.
     */
    public void clearUserInfo() {
        userId = null;
        userToken = null;
        userTokenExpireTime = 0;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Null or empty input is ignored, so this setter cannot clear the id; clearDeviceInfo is the
     * only reset. The same rule holds for setDeviceToken, setUserId and setUserToken.
     */
    @Deprecated
    public void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId))
            this.deviceId = deviceId;
    }

    @Deprecated
    public void setDeviceToken(String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken))
            this.deviceToken = deviceToken;
    }

    /**
     * Takes an absolute epoch-millisecond time, not a duration, because isAuidExpired compares it
     * with the current time directly.
     */
    public void setAuidExpireTime(long auidExpireTime) {
        this.auidExpireTime = auidExpireTime;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Deprecated
    public void setUserId(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    @Deprecated
    public void setUserToken(final String userToken) {
        if (!TextUtils.isEmpty(userToken)) {
            this.userToken = userToken;
        }
    }

    public void setUserTokenExpireTime(long userTokenExpireTime) {
        this.userTokenExpireTime = userTokenExpireTime;
    }
}
