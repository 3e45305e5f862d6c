/*
 * Holds the per-region primary and backup domains, the per-zone domain maps and the request flags
 * used to set up routing. getDomain turns a region choice into a full route URL: it picks a
 * domain, adds a trailing slash if needed and appends the path from the RouteManager singleton, so
 * the result depends on that manager's current country mode.
 */
package com.dordeno.mobile.platform.route;

import android.text.TextUtils;

import app.httpcore.HttpCoreLogger;
import app.route.RouteFacade;

import com.dordeno.mobile.platform.route.country.Zone;

import java.util.HashMap;

public class RouteConfig {
    public enum DomainType{
        China,
        ChinaBackUp,
        India,
        IndiaBackUp,
        Oversea,
        OverseaBackUp,
    }

    public String chinaDomain;
    public String chinaBackUpDomain;

    public String indiaDomain;
    public String indiaBackUpDomain;

    public String overseaDomain;
    public String overseaBackUpDomain;

    public HashMap<Zone, HashMap<String, String>> zoneDomains;
    public HashMap<Zone, HashMap<String, String>> zoneBackupDomains;
    /** 作为 withCountries 参数随路由请求发送，默认false. */
    public boolean withCountries = false;

    /***
     * 国岛启用IP规则，默认false.
     */
    public boolean ipRouteEnabled = false;

    /***
     * 获取路由，带after path
     */
    public String getDomain(DomainType domainType){
        String domain;
        // Each backup type falls back to its primary domain when the backup is null or empty, e.g.
        // ChinaBackUp with an empty chinaBackUpDomain yields chinaDomain.
        switch (domainType){
            case India:
                domain = indiaDomain;
                break;
            case IndiaBackUp:
                domain = TextUtils.isEmpty(indiaBackUpDomain) ? indiaDomain : indiaBackUpDomain;
                break;
            case Oversea:
                domain = overseaDomain;
                break;
            case OverseaBackUp:
                domain = TextUtils.isEmpty(overseaBackUpDomain) ? overseaDomain : overseaBackUpDomain;
                break;
            case China:
                domain = chinaDomain;
                break;
            case ChinaBackUp:
                domain = TextUtils.isEmpty(chinaBackUpDomain) ? chinaDomain : chinaBackUpDomain;
                break;
            default:
                domain = overseaDomain;
                break;
        }
        String retDomain = "";
        // Only domains starting with http are accepted; any other value is logged and an empty
        // string is returned.
        if(domain.startsWith("http")){
            if(!domain.endsWith("/")){
                domain = domain+"/";
            }
            // getRoutePath() adds api/rest/router/domain/get in locale or IP-only mode and
            // api/rest/router/domain/getRouterMap otherwise.
            retDomain = domain +RouteManager.getInstance().getRoutePath();
        }else{
            HttpCoreLogger.logException(RouteFacade.TAG, "setDomain Error",
                    new IllegalArgumentException("!domain.startsWith(\"http\")"));
            return retDomain;
        }
        HttpCoreLogger.logInfo(RouteFacade.TAG, "getDomain="+retDomain);
        return retDomain;
    }
}
