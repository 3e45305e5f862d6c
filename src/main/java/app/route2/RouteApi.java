/*
 * Retrofit service for route configuration. It offers a GET of the router map with query
 * parameters and a POST to the domain endpoint with a prebuilt body. Both calls take the full URL
 * at call time.
 */
package app.route2;

import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.RequestBody;

import java.util.Map;

import io.reactivex.Observable;

public interface RouteApi {
    /**
     * These paths are passed with each request when its parameters are built and its service
     * instance is obtained.
     */
    String DOMAIN_PATH = "api/rest/router/domain/get";
    String ROUTER_MAP_PATH = "api/rest/router/domain/getRouterMap";

    @GET
    Observable<RouteConfigResponse> getRouteMap(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<RouteConfigResponse> postRouteDomain(@Url String url, @Body RequestBody body);
}
