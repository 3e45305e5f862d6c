/*
 * Builds the routing configuration handed to RouteFacade and exposes per-zone host maps. A static
 * table maps each of four zones to a map of domain keys to hosts, filled by static initializers
 * when the class loads. initRouteConfig attaches that table to a RouteConfig whose six region
 * domains follow the server domain setting. It then starts routing and relays the callbacks to an
 * optional listener, the behavior log and RouteCallbackHelper. Host lookups go through
 * RouteFacade's backup routes, for either the current zone or a given one.
 */
package app.domain;

import com.dordeno.mobile.platform.route.RouteCallback;
import com.dordeno.mobile.platform.route.RouteConfig;
import com.dordeno.mobile.platform.route.country.Zone;
import com.dordeno.jallarix.common.UserBehaviorLog;

import app.route.RouteCallbackHelper;
import app.route.RouteFacade;

import java.util.HashMap;

public class RouteConfigHelper {

    /**
     * Same key as the "medi" entries in each zone map and in the sample response's domain lists.
     */
    public static final String mediDomainKey = "medi";

    /**
     * Example response in the route service's JSON shape: a country, the current zone, and for
     * each zone its list of domain-to-URL entries; two of the zones here carry empty lists.
     */
    public static final String sampleRouteResponse = "{\n" +
            "  \"code\": 200,\n" +
            "  \"data\": {\n" +
            "    \"country\": \"CN\",\n" +
            "    \"groupId\": 1,\n" +
            "    \"zone\": \"hz\",\n" +
            "    \"zones\": [\n" +
            "      {\n" +
            "        \"domainList\": [\n" +
            "          {\n" +
            "            \"domain\": \"medi\",\n" +
            "            \"url\": \"https://effects.example\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"domain\": \"t\",\n" +
            "            \"url\": \"https://effects.example/api/rest/t\"\n" +
            "          }\n" +
            "        ],\n" +
            "        \"zone\": \"hz\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"domainList\": [],\n" +
            "        \"zone\": \"asia1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"domainList\": [\n" +
            "          {\n" +
            "            \"domain\": \"medi\",\n" +
            "            \"url\": \"https://effects.example\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"domain\": \"t\",\n" +
            "            \"url\": \"https://effects.example/api/rest/t\"\n" +
            "          }\n" +
            "        ],\n" +
            "        \"zone\": \"us\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"domainList\": [],\n" +
            "        \"zone\": \"meast\"\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  \"message\": \"successful\",\n" +
            "  \"success\": true\n" +
            "}";

    /**
     * Maps each zone to its own inner map of domain key to host, each with the keys "medi" and
     * "ub". It is filled once at class load and handed by reference as routeConfig.zoneDomains.
     */
    public static final HashMap<Zone, HashMap<String, String>> hostsByZone = new HashMap<>();

    static {
        HashMap<String, String> params = new HashMap<>();
        params.put("medi", "https://main-east.example");
        params.put("ub", "https://events-east.example");
        //中国
        hostsByZone.put(Zone.ZONE_BIG_CHINA, params);
    }

    static {
        // East Asia uses the same hosts as the China zone, but in a separate map, so editing one
        // leaves the other unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("medi", "https://main-east.example");
        params.put("ub", "https://events-east.example");
        //亚洲东南及亚太地区
        hostsByZone.put(Zone.ZONE_EAST_ASIA, params);
    }

    static {
        HashMap<String, String> params = new HashMap<>();
        params.put("medi", "https://main-west.example");
        params.put("ub", "https://events-west.example");
        //美洲
        hostsByZone.put(Zone.ZONE_AMERICAN, params);
    }

    static {
        HashMap<String, String> params = new HashMap<>();
        params.put("medi", "https://main-central.example");
        params.put("ub", "https://events-central.example");
        //中东
        hostsByZone.put(Zone.ZONE_MIDDLE_EAST, params);
    }

    /**
     * Resolves the zone on each call, so the result follows RouteFacade when it switches zone.
     */
    public static HashMap<String, String> getHostsForCurrentZone() {
        return getHostsForZone(RouteFacade.getCurrentZone());
    }

    /**
     * Returns whatever RouteFacade holds as backup routes for the zone; this class adds no
     * fallback to hostsByZone when that result is null or empty.
     */
    public static HashMap<String, String> getHostsForZone(Zone zone) {
        HashMap<String, String> resultMap = RouteFacade.getBackupRoutes(zone);
        return resultMap;
    }

    /**
     * Receives the route type once RouteFacade reports the route as loaded.
     */
    public interface RouteTypeListener {

        void onRouteType(RouteCallback.Type type);
    }


    /**
     * 初始化路由配置
     */
    public static void initRouteConfig(RouteTypeListener listener) {
        // All six routing domains, primary and backup alike, point to the same host, so falling
        // back to a backup domain reaches the same server: the server domain setting, read each time
        // a route is asked for.
        String domain = AppHttpClientProvider.serverDomain();
        RouteConfig routeConfig = new RouteConfig() {
            @Override
            public String getDomain(DomainType domainType) {
                overseaDomain = overseaBackUpDomain = indiaDomain = indiaBackUpDomain = chinaDomain = chinaBackUpDomain
                        = AppHttpClientProvider.serverDomain();
                return super.getDomain(domainType);
            }
        };
        // The zone table must be fully filled before this runs; the static initializers guarantee
        // that because they run when the class loads.
        routeConfig.zoneDomains = hostsByZone;
        routeConfig.overseaDomain = domain;
        routeConfig.overseaBackUpDomain = domain;
        routeConfig.indiaDomain = domain;
        routeConfig.indiaBackUpDomain = domain;
        routeConfig.chinaDomain = domain;
        routeConfig.chinaBackUpDomain = domain;
        // The route type goes to the optional listener, domain-load events go straight to the
        // behavior log as key-value events, and error codes go to RouteCallbackHelper together
        // with this callback instance.
        RouteFacade.initRoute(routeConfig, new RouteCallback() {
            @Override
            public void onRouteLoaded(Type type) {
                // A null listener is allowed; the route type is then dropped.
                if (listener != null) {
                    listener.onRouteType(type);
                }
            }

            @Override
            public void onDomainsLoaded(String event, HashMap<String, String> hashMap) {
                UserBehaviorLog.onKVEvent(event, hashMap);
            }

            @Override
            public void onRouteError(int errorCode) {
                RouteCallbackHelper.notifyRouteResult(this, errorCode);
            }
        });
    }

}
