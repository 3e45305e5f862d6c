/*
 * Fluent contract for configuring a network request: every method returns a RequestBuilder so
 * calls chain, ending with build(). Only signatures are fixed here; defaults, validation and how
 * repeated calls with the same key combine are left to implementing classes.
 */
package app.network;

import com.androidnetworking.common.Priority;

import okhttp3.RequestBody;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builder methods for a network request; each returns the builder for chaining
 */
public interface RequestBuilder {
    RequestBuilder setUserAgent(String userAgent);
    RequestBuilder setTag(Object tag);
    /**
     * Map keys are the parameter names and values their replacements.
     */
    RequestBuilder addPathParameters(Map<String, String> map);
    RequestBuilder addQueryParameters(Map<String, String> map);
    RequestBuilder addQueryParameter(String key, String value);
    RequestBuilder addHeaders(Map<String, String> map);
    RequestBuilder setCancelTag(Object tag);
    RequestBuilder setPriority(Priority priority);
    RequestBuilder setExecutor(Executor executor);
    RequestBuilder setTagValue(Object tag);
    RequestBuilder setPriorityTag(Object tag);
    RequestBuilder addHeader(String key, String value);
    RequestBuilder prefetch();
    RequestBuilder addBodyParameter(String key, String value);
    RequestBuilder enableCache();
    /**
     * Timeouts pair an amount with its unit, e.g. setConnectTimeout(30, TimeUnit.SECONDS).
     */
    RequestBuilder setConnectTimeout(int timeout, TimeUnit unit);
    RequestBuilder setReadTimeout(int timeout, TimeUnit unit);
    RequestBuilder setRequestBody(RequestBody body);
    /**
     * build also returns a RequestBuilder, not a separate request type.
     */
    RequestBuilder build();
}
