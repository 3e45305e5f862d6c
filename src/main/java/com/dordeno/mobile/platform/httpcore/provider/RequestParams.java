/*
 * Filled by the app's HttpClientProvider for each request path. _DordeNoRetrofitClient takes the
 * base URL from domain, and ParamsBuilder copies the identity fields, skipping nulls.
 */
package com.dordeno.mobile.platform.httpcore.provider;

import com.dordeno.mobile.platform.httpcore.DordeNoDomain;

/**
 * What the app reports for one request: the domain it goes to and the common identity fields.
 */
public class RequestParams {

    public DordeNoDomain domain;
    public String deviceId;
    public String productId;
    public String countryCode;
    public String language;
    public String userToken;
    public Long userId;

    public DordeNoDomain getDomain() {
        return domain;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
