/*
 * Sends GET or POST requests through services from the shared HTTP core, resolving a relative path
 * against the platform domain configured for it. request always posts unencoded. requestInternal
 * joins the domain and path, picks the endpoint by method and encoding flag, and returns the
 * String response on the IO scheduler.
 */
package api.proxy;

import android.text.TextUtils;

import com.dordeno.mobile.platform.api.MethodType;
import com.dordeno.mobile.platform.httpcore.GetParamsBuilder;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理调用
 */
public class ProxyRequestHelper {

    public static Observable<String> request(MethodType method, String relativeUrl,
                                                         JSONObject paramsObj) {
        return requestInternal(method, relativeUrl, false, paramsObj);
    }

    public static Observable<String> requestInternal(MethodType method, String relativeUrl, boolean isEncoded,
                                                                  JSONObject paramsObj) {
        // An empty path throws synchronously, before the domain lookup.
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = " + method + ", relativeUrl = " + relativeUrl);
        }

        // The domain loses its trailing slash and the path gains a leading one, so they join with
        // exactly one slash; e.g. "host/" and "v1/x" give "host/v1/x".
        String domain = DordeNoHttpCore.getHttpClientProvider().getRequestParams(relativeUrl).getDomain().getPlatformDomain();
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!relativeUrl.startsWith("/")) {
            relativeUrl = "/" + relativeUrl;
        }
        String realUrl = domain + relativeUrl;

        ProxyApiService proxyApiService;
        if (method == MethodType.GET) {
            try {
                proxyApiService = DordeNoHttpCore.getServiceInstance(ProxyApiService.class,
                        relativeUrl, false);
                // The GET builder turns the JSON parameters for this path into the query map. A
                // JSONException is printed and falls through to the final error.
                return proxyApiService.getQuery(realUrl, GetParamsBuilder.buildRequestBody(relativeUrl, paramsObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method == MethodType.POST) {
            try {
                // Encoded requests use the endpoint that adds the format header; both branches
                // build the same body.
                if (isEncoded) {
                    proxyApiService = DordeNoHttpCore.getServiceInstance(ProxyApiService.class,
                            relativeUrl, false);
                    return proxyApiService.postEncoded(realUrl,
                            PostParamsBuilder.buildRequestBody(relativeUrl, paramsObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                } else {

                    proxyApiService = DordeNoHttpCore.getServiceInstance(ProxyApiService.class,
                            relativeUrl, false);
                    return proxyApiService.postBody(realUrl,
                            PostParamsBuilder.buildRequestBody(relativeUrl, paramsObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached for methods other than GET and POST, and after a caught JSONException, so in
        // those cases the caller gets an error Observable.
        return Observable.error(new Throwable("MethodType wrong"));
    }


}
