/*
 * Static facade over the _QuHttpCoreSingleton instance. init passes the context and HttpConfig to
 * the singleton and logs how long that took. The getters forward to the singleton's cache, config,
 * context, client provider, downloader, request proxy and Retrofit service factory. Call init
 * before the getters that read config or context, because until then they return null. The
 * monitoring clients are built directly by MonitorHttpClientFactory and do not touch the
 * singleton.
 */
package com.dordeno.mobile.platform.httpcore;

import android.content.Context;

import com.dordeno.mobile.platform.httpcore.provider.HttpClientProvider;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import okhttp3.OkHttpClient;

import app.filter.MonitorHttpClientFactory;
import app.filter.EventReporter;

import app.infocache.InfoCache;

import download.Downloader;

import app.httpcore.HttpCoreLogger;

/**
 * @Description: 平台基础框架库
 */

public class DordeNoHttpCore {

    public static final String TAG = "DordeNoHttpCore";

    /**
     * 初始化
     *
     * @param context    上下文
     * @param httpConfig 配置类
     */
    public static void init(Context context, HttpConfig httpConfig) {
        // Measures wall-clock time around the singleton's init. A repeat call returns early inside
        // the singleton, so it logs a near-zero cost.
        long start = System.currentTimeMillis();
        _QuHttpCoreSingleton.getInstance().init(context, httpConfig);
        HttpCoreLogger.logInfo(TAG, "init cost=" + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * 设置外界自定义的客户端提供者
     *
     * @param provider 外界自定义客户端
     */
    public static void setHttpClientProvider(HttpClientProvider provider) {
        _QuHttpCoreSingleton.getInstance().setHttpClientProvider(provider);
    }

    /**
     * 获取本地缓存工具类
     *
     * @return DordeNoHttpCache
     */
    public static InfoCache getDordeNoHttpCache() {
        return _QuHttpCoreSingleton.getInstance().getHttpCacheMgr();
    }

    /**
     * 获取默认配置
     *
     * @return 默认配置
     */
    public static HttpConfig getHttpConfig() {
        return _QuHttpCoreSingleton.getInstance().getHttpConfig();
    }

    /**
     * 获取HttpContext
     */
    public static Context getHttpContext() {
        return _QuHttpCoreSingleton.getInstance().getHttpContext();
    }

    /**
     * 获取 HttpClient Provider
     */
    public static HttpClientProvider getHttpClientProvider() {
        return _QuHttpCoreSingleton.getInstance().getHttpClientProvider();
    }

    /**
     * Ignores appKey and always builds with MonitorType.Unknown, whereas the overload that takes a
     * MonitorType passes the caller's type through.
     */
    @Deprecated
    public static OkHttpClient.Builder getMonitorHttpClient(EventReporter eventReporter, String appKey) {
        return MonitorHttpClientFactory.createHttpClient(eventReporter, MonitorType.Unknown);
    }

    /**
     * 获取MONITOR 专用 支持埋点监控
     *
     * @param eventReporter 监控过程相关事件回调
     * @return HttpClient 构建器
     */
    public static OkHttpClient.Builder getMonitorHttpClient(EventReporter eventReporter, MonitorType monitorType) {
        return MonitorHttpClientFactory.createHttpClient(eventReporter, monitorType);
    }

    /**
     * 获取下载器
     */
    public static Downloader getDownloader() {
        return _QuHttpCoreSingleton.getInstance().getDownloader();
    }

    /**
     * Being static synchronized, this serializes callers that go through this facade around the
     * singleton's unlocked lazy creation of its Retrofit client. This overload sets addAppKey to
     * true.
     */
    public static synchronized <T> T getServiceInstance(final Class<T> service, String url) {
        return _QuHttpCoreSingleton.getInstance().getServiceInstance(service, url, true);
    }

    public static synchronized <T> T getServiceInstance(final Class<T> service, String url, boolean addAppKey) {
        return _QuHttpCoreSingleton.getInstance().getServiceInstance(service, url, addAppKey);
    }

    public static RequestProxy getRequestProxy() {
        return _QuHttpCoreSingleton.getInstance().getRequestProxy();
    }

}
