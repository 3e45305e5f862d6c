package app.route2;

import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import d70.a_2;
import d70.f_2;
import d70.o_2;
import d70.u_2;
import d70.x_2;

import e40.i0_2;

import java.util.Map;

import l10.z_2;

/**
 * Retrofit-style service; the full url is passed per call, and each path constant doubles as a
 * service lookup key.
 */
public interface RouteApi {
    String DOMAIN_PATH = "api/rest/router/domain/get";
    String ROUTER_MAP_PATH = "api/rest/router/domain/getRouterMap";

    @f_2
    z_2<RouteConfigResponse> getRouteMap(@x_2 String url, @u_2 Map<String, Object> params);

    @o_2
    z_2<RouteConfigResponse> postRouteDomain(@x_2 String url, @a_2 i0_2 body);
}
