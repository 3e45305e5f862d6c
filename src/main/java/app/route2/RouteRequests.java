/*
 * Builds the two route configuration requests and returns them as Observables subscribed on the IO
 * scheduler. Each call logs the URL and payload and turns the JSON into a body or query map
 * through the platform builders. It then obtains a RouteApi instance keyed by the endpoint path. A
 * failure while building is logged, reported with the URL and payload, and returned as an error
 * Observable instead of being thrown.
 */
package app.route2;

import androidx.annotation.NonNull;

import app.httpcore.HttpCoreLogger;
import route.analytics.RouteEventReporter;

import com.dordeno.mobile.platform.route.RouteManager;
import com.dordeno.mobile.platform.httpcore.GetParamsBuilder;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RouteRequests {

    public static final String TAG = "b";

    /**
     * Nothing is sent here; the request runs once a caller subscribes, on the IO scheduler.
     */
    public static Observable<RouteConfigResponse> fetchDomain(String url, @NonNull JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + url + "->content=" + json);
        try {
            RequestBody body = PostParamsBuilder.buildRequestBody(RouteApi.DOMAIN_PATH, json);
            RouteApi routeApi = DordeNoHttpCore.getServiceInstance(RouteApi.class, RouteApi.DOMAIN_PATH);
            return routeApi.postRouteDomain(url, body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (IncompatibleClassChangeError err) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + url + "->e=" + err.getMessage(), err);
            RouteEventReporter.reportError(err, url, json);
            return Observable.error(err);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + url + "->e=" + e.getMessage(), e);
            RouteEventReporter.reportError(e, url, json);
            return Observable.error(e);
        }
    }

    public static Observable<RouteConfigResponse> fetchRouterMap(String url, @NonNull JSONObject content) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + url + "->content=" + content);
        try {
            RouteApi routeApi = DordeNoHttpCore.getServiceInstance(RouteApi.class, RouteApi.ROUTER_MAP_PATH);
            // When the route cache already holds configuration, the call goes through the HTTP
            // core's request proxy with a RequestModel built with true.
            if (RouteManager.getInstance().getRouteCache().hasConfig()) {
                HttpCoreLogger.logInfo("DordeNoHttpCore", "DordeNoHttpCore.getRequestProxy()");
                return DordeNoHttpCore.getRequestProxy()
                        .applyRequestModel(
                                routeApi.getRouteMap(url, GetParamsBuilder.buildRequestBody(
                                        RouteApi.ROUTER_MAP_PATH, content)
                                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                                new RequestProxy.RequestModel<RouteConfigResponse>(true)
                        );
            }
            // Without cached configuration, the raw Retrofit call is returned with no proxy
            // applied.
            HttpCoreLogger.logInfo("DordeNoHttpCore", "routeApi.getRouteMap");
            return routeApi.getRouteMap(url,
                    GetParamsBuilder.buildRequestBody(RouteApi.ROUTER_MAP_PATH, content)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (IncompatibleClassChangeError err) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + url + "->e=" + err.getMessage(), err);
            RouteEventReporter.reportError(err, url, content);
            return Observable.error(err);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + url + "->e=" + e.getMessage(), e);
            RouteEventReporter.reportError(e, url, content);
            return Observable.error(e);
        }
    }

}
