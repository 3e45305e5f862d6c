/*
 * Converts URLs between long and short forms through the server. Each method wraps its URL in a
 * one-field JSON object and gets a ShortLinkApi service for the endpoint path from
 * DordeNoHttpCore. It then builds the body with PostParamsBuilder and returns the call subscribed
 * on the IO scheduler. Anything thrown while preparing the request comes back as Observable.error
 * instead of being thrown, so callers see every failure through onError.
 */
package app.shortlink;

import app.httpcore.HttpCoreLogger;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.link.model.ShortLinkResponse;

import java.util.HashSet;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public class ShortLinkClient
{
    public static final String LOG_TAG = "c";
    /**
     * Holds both endpoint paths this client calls.
     */
    public static final HashSet<String> API_PATHS = new HashSet<>(4);
    static {
        API_PATHS.add("/api/rest/drc/shortUrl");
        API_PATHS.add("/api/rest/drc/longUrl");
    }

    public ShortLinkClient() {
    }

    public static Observable<ShortLinkResponse> createShortLink(String longUrl) {
        try {
            JSONObject content = new JSONObject();
            content.put("longUrl", longUrl);
            // The content is only logged when HttpCoreLogger.DEBUG is set.
            HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + "->/api/rest/drc/shortUrl->content=" + content);
            String requestBody = "/api/rest/drc/shortUrl";
            // requestBody holds the endpoint path. It selects the service instance and is also
            // passed to buildRequestBody together with the JSON content.
            ShortLinkApi api = DordeNoHttpCore.getServiceInstance(ShortLinkApi.class, requestBody);
            // subscribeOn(Schedulers.io()) keeps the network call off the subscribing thread. The
            // doOnNext consumer is empty, so each response passes through unchanged.
            return api.toShortUrl(PostParamsBuilder.buildRequestBody(requestBody, content)).subscribeOn(Schedulers.io()).doOnNext(new Consumer<ShortLinkResponse>() {
                @Override
                public void accept(ShortLinkResponse response) throws Exception {
                }
            });
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", LOG_TAG + "->/api/rest/drc/shortUrl->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<ShortLinkResponse> createLongLink(String shortUrl) {
        try {
            JSONObject content = new JSONObject();
            // Mirrors createShortLink with the other field and path; "abc" becomes
            // {"shortUrl":"abc"} sent to the longUrl path.
            content.put("shortUrl", shortUrl);
            HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + "->/api/rest/drc/longUrl->content=" + content);
            String bodyWrapper = "/api/rest/drc/longUrl";
            ShortLinkApi api = DordeNoHttpCore.getServiceInstance(ShortLinkApi.class, bodyWrapper);
            return api.toLongUrl(PostParamsBuilder.buildRequestBody(bodyWrapper, content)).subscribeOn(Schedulers.io()).doOnNext(new Consumer<ShortLinkResponse>() {
                @Override
                public void accept(ShortLinkResponse response) throws Exception {
                }
            });
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", LOG_TAG + "->/api/rest/drc/longUrl->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


}
