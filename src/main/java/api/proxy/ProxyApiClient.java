package api.proxy;

import a70.m_2;

import android.text.TextUtils;

import b70.g_2;

import com.dordeno.mobile.platform.api.MethodType;

import converter.StringConverterFactory;

import e40.c0_2;
import e40.d0_2;
import e40.f0_2;
import e40.h0_2;
import e40.i0_2;
import e40.j0_2;
import e40.y_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import l10.z_2;

import org.json.JSONObject;

/**
 * Builds and issues proxied requests against a fixed server; callers pass a relative url that
 * Retrofit resolves against that base.
 */
public class ProxyApiClient {

    /**
     * The url argument is not used here; every instance targets the same base address, and
     * isUpload only picks the converter factory.
     */
    public static m_2 createRetrofit(String url, boolean isUpload) {
        f0_2.b_2 clientBuilder = new f0_2.b_2();
        clientBuilder.a(new c0_2() {
            @Override
            public j0_2 intercept(c0_2.a_2 chain) throws IOException {
                // 以原请求的method和body重新构建请求
                h0_2 request = chain.request();
                // Rebuilds the request with its own method and body, so the chain proceeds with an
                // equivalent request.
                h0_2 newRequest = chain.request()
                        .h()
                        .j(request.g(), request.a())
                        .b();
                return chain.d(newRequest);
            }
        });


        m_2.b_2 mBuilder = new m_2.b_2();
                mBuilder.i(clientBuilder.d());
        if (isUpload) {
            mBuilder.b(c70.a_2.f()).a(g_2.d());
        } else {
            mBuilder.b(new StringConverterFactory()).a(g_2.d());
        }
        // Retrofit requires a base url ending in "/" for relative paths to resolve under it.
        String sServer = "https://proxy-api.example/";
        mBuilder.d(sServer);
        return mBuilder.e();
    }

    /**
     * Empty url throws at once rather than returning an error stream; a method other than GET or
     * POST yields an error stream instead.
     */
    public static z_2<String> request(MethodType method, String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = " + method + ", relativeUrl = " + url);
        }
        ProxyApiService proxyApiService = createRetrofit(url, false).g(ProxyApiService.class);
        if (method == MethodType.GET) {
            // Params are copied into a fresh map so the caller's map is never handed to the
            // service; null becomes an empty map.
            return proxyApiService.getQuery(url, params == null ? new HashMap<>() : new HashMap<>(params)).J5(l20.b_2.d());
        } else if (method == MethodType.POST) {
            y_2.a_2 paramsBuilder = new y_2.a_2();
            // A failure while adding a pair is only printed, and the body is sent with whatever
            // pairs were added before it.
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        paramsBuilder.a(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return proxyApiService.postBody(url, paramsBuilder.c()).J5(l20.b_2.d());
        }
        return z_2.f2(new Throwable("MethodType wrong"));
    }

    /**
     * body为json格式请求
     */
    public static z_2<String> postJson(String url, JSONObject jsonObject) {
        // jsonObject must be non-null, since toString is called on it below.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("ProxyApiProxy parameter Null," + "params = " + jsonObject + ", relativeUrl = " + url);
        }
        ProxyApiService proxyApiService = createRetrofit(url, false).g(ProxyApiService.class);
        return proxyApiService.postBody(url,
                i0_2.create(d0_2.d("application/json"),
                        jsonObject.toString())).J5(l20.b_2.d());
    }

}
