/*
 * Queried for each service lookup and each common JSON build. A null answer makes
 * getServiceInstance throw.
 */
package com.dordeno.mobile.platform.httpcore.provider;

/**
 * Supplied by the app through DordeNoHttpCore.setHttpClientProvider: the per-request parameters,
 * the base domain among them, for a request path.
 */
public interface HttpClientProvider {

    RequestParams getRequestParams(String url);
}
