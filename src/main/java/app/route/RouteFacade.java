package app.route;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.RouteCallback;
import com.dordeno.mobile.platform.route.RouteConfig;
import com.dordeno.mobile.platform.route.RouteManager;
import com.dordeno.mobile.platform.route.country.CountryZone;
import com.dordeno.mobile.platform.route.country.Zone;
import route.analytics.RouteEventReporter;

import java.util.HashMap;

/**
 * The facade of route lib. {@link RouteManager}
 */
public class RouteFacade
{
    public static final String TAG = "b";

    /**
     * Returns the host from the country manager.
     */
    public static String getHost()
    {
        // Every lookup goes through the RouteManager singleton, so these calls only reflect state
        // after initRoute has run.
        return RouteManager.getInstance().getCountryManager().getHost();
    }

    /**
     * Returns the cached route headers for the given zone.
     */
    public static HashMap<String, String> getRouteHeaders(Zone zone)
    {
        return RouteManager.getInstance().getRouteCache().getDomains(zone);
    }

    /**
     * Returns the cached back-up routes for the given zone.
     */
    public static HashMap<String, String> getBackupRoutes(Zone zone)
    {
        return RouteManager.getInstance().getRouteCache().getCountries(zone);
    }

    /**
     * Returns the active zone.
     */
    public static Zone getCurrentZone()
    {
        return RouteManager.getInstance().getCountryManager().getZone();
    }

    /**
     * Checks the http cache for the domain request.
     *
     * @return true if the domain request is cached.
     */
    public static boolean isDomainCached()
    {
        // This only reports whether the http cache holds the domain router path; it does not read
        // or validate the cached value.
        return DordeNoHttpCore.getDordeNoHttpCache().hasInfo("api/rest/router/domain/get");
    }

    /**
     * Init route lib including setting callback and config.
     *
     * @param routeConfig For the whole route lib's configs.
     * @param callback    For main interaction.
     */
    public static void initRoute(RouteConfig routeConfig, RouteCallback callback)
    {
        // This must run before any of the request or refresh calls, since they all reach the same
        // RouteManager instance.
        RouteManager.getInstance().init(routeConfig, callback);
    }

    /**
     * Requests the route without a zone.
     */
    public static void requestRoute(String appId)
    {
        // A null zone is passed here, which leaves the choice of zone to RouteManager.
        RouteManager.getInstance().setCountry(appId, null);
    }

    /**
     * Requests the route for the given zone.
     *
     * @see RouteCallback
     * @see #requestRoute(String)
     */
    public static void requestRouteInZone(String appId, Zone zone)
    {
        RouteManager.getInstance().setCountry(appId, zone);
    }

    /**
     * Refreshes the route data.
     */
    public static void refreshRoute()
    {
        // Asks RouteManager for the route again, then reports the active country as an event.
        RouteManager.getInstance().refreshRoute2();
        RouteEventReporter.reportActiveCountry();
    }

    /**
     * Sets a user zone with the given host.
     *
     * @param host for zone.
     */
    public static void setUserZone(String host, Zone zone)
    {
        // The zone is recorded with type USER, which sets it apart from zones set from other
        // sources.
        RouteManager.getInstance().getCountryManager()
                .setZone(host, zone, CountryZone.Type.USER);
    }
}
