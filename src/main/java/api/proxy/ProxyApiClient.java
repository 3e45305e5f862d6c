/*
 * Builds a fresh Retrofit client for each call and sends GET query, form POST or JSON POST
 * requests through ProxyApiService, returning the raw response body as a String Observable on the
 * IO scheduler. createRetrofit picks the converters. request and postJson check the URL, create
 * the service and choose the endpoint.
 */
package api.proxy;

import retrofit2.Retrofit;

import android.text.TextUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.dordeno.mobile.platform.api.MethodType;

import net.belvetro.api.StringConverterFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import org.json.JSONObject;

public class ProxyApiClient {

    public static Retrofit createRetrofit(String url, boolean isUpload) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Rebuilds each request with its own method and body before passing it on, so the outgoing
        // method and payload match the original.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // 以原请求的method和body重新构建请求
                Request request = chain.request();
                Request newRequest = chain.request()
                        .newBuilder()
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });


        Retrofit.Builder mBuilder = new Retrofit.Builder();
                mBuilder.client(clientBuilder.build());
        // Upload clients parse replies with Gson. All others use the String converter, which the
        // String-typed methods of ProxyApiService need.
        if (isUpload) {
            mBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        } else {
            mBuilder.addConverterFactory(new StringConverterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        String sServer = "https://proxy-api.example/";
        // The base URL only resolves relative paths; a full URL given through @Url replaces it.
        mBuilder.baseUrl(sServer);
        return mBuilder.build();
    }

    public static Observable<String> request(MethodType method, String url, Map<String, String> params) {
        // A null or empty URL throws right away, before any Observable exists, so the caller sees
        // it synchronously.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = " + method + ", relativeUrl = " + url);
        }
        ProxyApiService proxyApiService = createRetrofit(url, false).create(ProxyApiService.class);
        if (method == MethodType.GET) {
            // The map is copied into a new HashMap, or an empty one when params is null, to fit
            // the service's Map<String, Object>; each entry becomes a query parameter, e.g. {a=1}
            // gives ?a=1.
            return proxyApiService.getQuery(url, params == null ? new HashMap<>() : new HashMap<>(params)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } else if (method == MethodType.POST) {
            FormBody.Builder paramsBuilder = new FormBody.Builder();
            // If adding an entry throws, the exception is printed and the fields added before it
            // are still sent.
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        paramsBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return proxyApiService.postBody(url, paramsBuilder.build()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
        // Any method other than GET or POST gives an error Observable rather than a throw.
        return Observable.error(new Throwable("MethodType wrong"));
    }

    /**
     * body为json格式请求
     */
    public static Observable<String> postJson(String url, JSONObject jsonObject) {
        // Same synchronous URL check as in request. jsonObject must be non-null because its text
        // becomes the body.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("ProxyApiProxy parameter Null," + "params = " + jsonObject + ", relativeUrl = " + url);
        }
        ProxyApiService proxyApiService = createRetrofit(url, false).create(ProxyApiService.class);
        // The JSON text goes out as an application/json body through the plain POST endpoint.
        return proxyApiService.postBody(url,
                RequestBody.create(MediaType.parse("application/json"),
                        jsonObject.toString())).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
