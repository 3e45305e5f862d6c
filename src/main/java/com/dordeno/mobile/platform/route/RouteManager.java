/*
 * Drives route loading through a singleton that holds the config, cache, country manager and
 * callback, fetches routing data over the network and keeps the cache and country in step with the
 * responses. init must run first: it checks the config, builds the CountryManager and RouteCache,
 * and then, on a background thread, loads the cache, starts a remote-config check, reports cached
 * routes and calls refreshRoute2. Requests go to the domain endpoint in locale or IP-only mode and
 * to the router-map endpoint otherwise. On failure, requestDomain chains one fallback to the
 * region's backup domain, counted in the shared retryCount.
 */
package com.dordeno.mobile.platform.route;

import android.text.TextUtils;

import app.httpcore.HttpCoreLogger;
import androidx.core.util.Preconditions;
import app.route.NetworkChangeReceiver;
import app.route.RouteFacade;
import app.route2.RouteRequests;
import app.route3.RoutePreferences;
import app.route3.RouteCache;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;
import com.dordeno.mobile.platform.route.country.CountryManager;
import com.dordeno.mobile.platform.route.country.CountryZone;
import com.dordeno.mobile.platform.route.country.Zone;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import route.analytics.RouteEventReporter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RouteManager {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static RouteManager instance;

    public RouteCache routeCache;
    public CountryManager countryManager;
    public RouteConfig routeConfig;
    public RouteCallback callback;

    /**
     * Set by setCountry and read only when init builds the CountryManager, so setCountry must be
     * called before init to take effect.
     */
    public String countryCode;
    public Zone zone;

    /**
     * retryCount counts fallback attempts in the current requestDomain chain; it is reset to 0 on
     * success or once it reaches maxRetryTime.
     */
    public int maxRetryTime = 1;
    public int retryCount = 0;

    public static RouteManager getInstance() {
        if (null == instance) {
            synchronized (RouteManager.class) {
                if (null == instance) {
                    instance = new RouteManager();
                }
            }
        }
        return instance;
    }

    public RouteCache getRouteCache() {
        return routeCache;
    }

    public RouteCallback getRouteCallback() {
        return callback;
    }

    public final Observable<RouteConfigResponse> requestRoute(String path) {
        return routeByMode(path, false);
    }

    /**
     * forceServer skips the mode check; otherwise the same locale-or-IP-only test as getRoutePath
     * picks the request kind, so the endpoint matches the path in a getDomain URL.
     */
    public final Observable<RouteConfigResponse> routeByMode(String path, boolean forceServer) {
        if(forceServer || isLocaleOrIpOnly()) {
            return requestRouteServer(path);
        }else{
            return requestRouteMap(path);
        }
    }

    /**
     * Trace with maxRetryTime 1: China fails, onRouteError(0) fires, retryCount becomes 1 and
     * ChinaBackUp is requested; if that also fails, onRouteError(1) fires and retryCount goes back
     * to 0 with no further attempt.
     */
    public final void requestDomain(final RouteConfig.DomainType type) {
        requestRoute(this.routeConfig.getDomain(type))
                .subscribe(new Observer<RouteConfigResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RouteConfigResponse routeConfigResponse) {
                        // Any emitted response counts as loaded, including one the doOnNext step
                        // only logged as invalid, since that step logs but does not filter.
                        retryCount = 0;
                        if (callback != null) {
                            callback.onRouteLoaded(RouteCallback.Type.HTTP);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpCoreLogger.logException(RouteFacade.TAG, "onError", e);
                        //绑定路由失败，需要进行重试操作,一旦有重试结果就取消重试
                        if (callback != null) {
                            callback.onRouteError(retryCount);
                        }
                        if (retryCount >= maxRetryTime) {
                            retryCount = 0;
                        } else {
                            HttpCoreLogger.logInfo(RouteFacade.TAG, "route onError: retryTime="+retryCount);
                            retryCount++;
                            retryFallback(type);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the three primary types have a fallback; a backup type matches no case, so nothing more
     * is requested.
     */
    public final void retryFallback(RouteConfig.DomainType type) {
        switch (type) {
            case Oversea:
                requestDomain(RouteConfig.DomainType.OverseaBackUp);
                HttpCoreLogger.logInfo(RouteFacade.TAG, "route retry OverseaBackUp");
                break;
            case China:
                requestDomain(RouteConfig.DomainType.ChinaBackUp);
                HttpCoreLogger.logInfo(RouteFacade.TAG, "route retry ChinaBackUp");
                break;
            case India:
                requestDomain(RouteConfig.DomainType.IndiaBackUp);
                HttpCoreLogger.logInfo(RouteFacade.TAG, "route retry IndiaBackUp");
                break;
        }
    }

    public CountryManager getCountryManager() {
        return countryManager;
    }

    public final Observable<RouteConfigResponse> requestRouteServer(String path) {
        // The app key code is sent as the request's version field.
        final int appKeyCode = DordeNoHttpCore.getHttpConfig().getAppKeyCode();
        JSONObject jsonObject = new JSONObject();
        String country;
        try {
            country = getCountryManager().getCountryCode();
            // The country is sent only when it is non-empty and came from the user or SIM, or when
            // an IP country code is known.
            if (isHasCountryInfo() && !TextUtils.isEmpty(country)) {
                jsonObject.put("country", country);
            }
            jsonObject.put("version", appKeyCode);
            if(this.routeConfig!=null){
                jsonObject.put("withCountries",routeConfig.withCountries);
            }

            HttpCoreLogger.logInfo(RouteFacade.TAG, " route requestServer params="+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.error(new Throwable("Error"));
        }
        // The path is used unchanged as the URL: either a getDomain result or a remote-config
        // switch URL.
        String fullUrl =path;
        HttpCoreLogger.logInfo(RouteFacade.TAG, "RouteAPI Request start-------------fullUrl="+fullUrl+",params="+jsonObject.toString());
        // Each request is retried once on error and runs on Schedulers.io(); results are delivered on
        // AndroidSchedulers.mainThread().
        return RouteRequests.fetchDomain(fullUrl, jsonObject).retry(1L).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<RouteConfigResponse>() {
            @Override
            public void accept(RouteConfigResponse routeResponse) throws Exception {
                // A response is stored only when it succeeded with a non-null country and at least
                // one zone; the country manager then switches to the IP type and the stored last
                // update time is reset to 0.
                if (routeResponse.data != null && routeResponse.data.country != null && routeResponse.success&&(null!=routeResponse.data.zones&&routeResponse.data.zones.size()!=0)) {
                    routeCache.update(routeResponse);
                    countryManager.updateCountry(routeResponse.data.country, Zone.getZoneByStr(routeResponse.data.zone), CountryZone.Type.IP);
                    RoutePreferences.getInstance().setLastUpdateTime(0L);
                    HttpCoreLogger.logInfo(RouteFacade.TAG, " Request route success save ="+ new Gson().toJson(routeResponse));
                }else{
                    HttpCoreLogger.logInfo(RouteFacade.TAG, " Server route data Error ="+ new Gson().toJson(routeResponse));
                }
                }

        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the lastUpdateTime of the cached config, falling back to the value kept in
     * RoutePreferences when the cache has no config data.
     */
    public final long resolveLastUpdateTime() {
        if (getRouteCache() != null && getRouteCache().getConfig() != null && getRouteCache().getConfig().data != null) {
            return getRouteCache().getConfig().data.lastUpdateTime;
        }
        return RoutePreferences.getInstance().getLastUpdateTime();
    }

    public final Observable<RouteConfigResponse> requestRouteMap(final String apiUrl) {
        // Single.just only starts the chain, so the request body is built on an io thread.
        return Single.just(Boolean.TRUE).observeOn(Schedulers.io())
                .map(new Function<Boolean, JSONObject>() {
                    @Override
                    public JSONObject apply(Boolean aBoolean) throws Exception {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            // Sends the last known update time; a reply with code 999 is logged as
                            // not modified and leaves the cache and the stored time unchanged.
                            jSONObject.put("lastUpdateTime", resolveLastUpdateTime());
                            if (routeConfig != null) {
                                jSONObject.put("withCountries", routeConfig.withCountries);
                            }
                            HttpCoreLogger.logInfo(RouteFacade.TAG, " route requestServer params="+jSONObject.toString());
                            return jSONObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }).toObservable()
                .flatMap(new Function<JSONObject, ObservableSource<? extends RouteConfigResponse>>() {
                    @Override
                    public ObservableSource<? extends RouteConfigResponse> apply(JSONObject jsonObject) throws Exception {
                        return RouteRequests.fetchRouterMap(apiUrl, jsonObject).retry(1L).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<RouteConfigResponse>() {
                            @Override
                            public void accept(RouteConfigResponse routeResponse) throws Exception {
                                if(routeResponse.code == 999) {
                                    HttpCoreLogger.logInfo(RouteFacade.TAG, " Server route data  not modify ");
                                    return;
                                }
                                // A valid map response needs success, data and a non-empty zone
                                // list but, unlike the domain request, no country; the response's
                                // lastUpdateTime is saved for the next request.
                                if (routeResponse.data != null && routeResponse.success&&(null!=routeResponse.data.zones&&routeResponse.data.zones.size()!=0)) {
                                    routeCache.update(routeResponse);
                                    RoutePreferences.getInstance().setLastUpdateTime(routeResponse.data.lastUpdateTime);
                                    HttpCoreLogger.logDebug(RouteFacade.TAG, " Request routeMap success save ="+ new Gson().toJson(routeResponse));
                                }else{
                                    HttpCoreLogger.logInfo(RouteFacade.TAG, " Server route data Error ="+ new Gson().toJson(routeResponse));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Because this shares the locale-or-IP-only test with routeByMode, a getDomain URL targets the
     * endpoint its request method expects, as long as the mode does not change between the two
     * calls.
     */
    public String getRoutePath() {
       if(isLocaleOrIpOnly()) {
           return "api/rest/router/domain/get";
       }else{
           return "api/rest/router/domain/getRouterMap";
       }
    }

    public void init(RouteConfig config, RouteCallback routeCallback) {
        System.currentTimeMillis();

        this.callback = routeCallback;
        this.routeConfig = config;
        // checkNotNull throws NullPointerException if the config, the China, India or oversea
        // domain, the zone map or the callback is missing; backup domains may be null.
        Preconditions.checkNotNull(this.routeConfig);
        Preconditions.checkNotNull(this.routeConfig.chinaDomain);
        Preconditions.checkNotNull(this.routeConfig.indiaDomain);
        Preconditions.checkNotNull(this.routeConfig.overseaDomain);
        Preconditions.checkNotNull(this.routeConfig.zoneDomains);
        Preconditions.checkNotNull(this.callback);

        // Passes the countryCode and zone from an earlier setCountry call; both are null if it was
        // never called.
        countryManager = new CountryManager(DordeNoHttpCore.getHttpContext(), this.countryCode, this.zone);
        routeCache = new RouteCache(this.routeConfig.zoneDomains, this.routeConfig.zoneBackupDomains);
        // The rest of startup runs on a named background thread, so init returns before the cache
        // is loaded and onRouteLoaded(CACHE) is called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                routeCache.loadCache();

                // When the remote flag reports a block, the switch URL is requested straight from
                // the domain endpoint through forceServer, and the outcome goes to the callback
                // and to analytics.
                new RouteFirebaseConfig(DordeNoHttpCore.getHttpContext(), new RouteFirebaseConfig.OnResultListener() {
                    @Override
                    public void onBlocked(String url) {
                        HttpCoreLogger.logInfo(RouteFacade.TAG, "RouteFirebase onResult=" + url);
                        routeByMode(url,true).subscribe(new Observer<RouteConfigResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(RouteConfigResponse routeConfigResponse) {
                                HttpCoreLogger.logInfo(RouteFacade.TAG, "RouteFirebase routeConfigResponse = " + routeConfigResponse.code);
                                if (callback != null) {
                                    callback.onRouteLoaded(RouteCallback.Type.HTTP);
                                    RouteEventReporter.reportFirebaseResult(getCountryManager(), url, true, new Gson().toJson(routeConfigResponse));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                HttpCoreLogger.logException(RouteFacade.TAG, "RouteFirebase onError", e);
                                if (callback != null) {
                                    callback.onRouteError(0);

                                }
                                RouteEventReporter.reportFirebaseResult(getCountryManager(), url, false, e.getClass().getSimpleName() + "-" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });

                // Cached routes are reported unless the domain map is empty while the country type
                // is LOCALE; an empty map with an IP-derived country, for example, still reports
                // CACHE.
                if (!(routeCache.isDomainMapEmpty() && countryManager.getCountryType() == CountryZone.Type.LOCALE)) {
                    if (callback != null) {
                        callback.onRouteLoaded(RouteCallback.Type.CACHE);
                    }
                }


                // A network refresh follows even when the cache was reported.
                refreshRoute2();

                NetworkChangeReceiver.registerNetworkReceiver();
            }
        },"RouteInitThread").start();
    }

    public final boolean isLocale(){
        return (CountryZone.Type.LOCALE == getCountryManager().getCountryType());
    }

    /**
     * True in locale mode or when IP fallback is active; either case selects the domain endpoint
     * over the router map.
     */
    public final boolean isLocaleOrIpOnly(){
        return isLocale() || isIpFallbackActive();
    }

    /***
     * IP降级生效，必须是IP，必须开关开了，必须 IP 路由正常才行.
     */
    public boolean isIpFallbackActive() {
        // Requires the config flag, an IP-type country and a country manager that does not report
        // the IP route as abnormal.
        return routeConfig != null && routeConfig.ipRouteEnabled &&
                CountryZone.Type.IP == getCountryManager().getCountryType() && countryManager != null && !countryManager.isIpRouteAbnormal();
    }

    public final boolean isHasCountryInfo() {
        // True for a USER or SIM country type, or whenever an IP country code is known.
        return getCountryManager().getCountryType() == CountryZone.Type.USER || getCountryManager().getCountryType() == CountryZone.Type.SIM || !TextUtils.isEmpty(getCountryManager().getIpCountryCode());
    }

    public void setCountry(String countryCode, Zone zone) {
        this.countryCode = countryCode;
        this.zone = zone;
    }

    public void refreshRoute2() {
        String countryCode = this.getCountryManager().getCountryCode();

        RouteConfig.DomainType type;
        // The region match ignores case: CN maps to China, IN maps to India, and any other code,
        // such as US, maps to Oversea.
        if(countryCode.toUpperCase().equals("CN")){
            type = RouteConfig.DomainType.China;
        }else if(countryCode.toUpperCase().equals("IN")){
            type = RouteConfig.DomainType.India;
        }else{
            type = RouteConfig.DomainType.Oversea;
        }
        HttpCoreLogger.logInfo(RouteFacade.TAG, " refreshRoute()");
        this.requestDomain(type);

    }
}
