/*
 * Declares two Retrofit calls that take a full URL on each call and emit the raw response as a
 * String. GET appends the map as query parameters already encoded, so callers must percent-encode
 * the values themselves; POST sends a prebuilt body.
 */
package net.belvetro.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.RequestBody;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * 
 * 模版网络请求
 */
public interface TemplateApi {

    @GET
    Observable<String> getTemplates(@Url String url, @QueryMap(encoded = true) HashMap<String, String> params);

    @POST
    Observable<String> postTemplates(@Url String url, @retrofit2.http.Body RequestBody body);
}
