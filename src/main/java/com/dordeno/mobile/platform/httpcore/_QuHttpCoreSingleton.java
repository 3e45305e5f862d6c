/*
 * Process-wide holder of the HTTP core state: context, HttpConfig, event reporter, info cache,
 * client provider, downloader, request proxy and Retrofit client. init fills this state once,
 * checks the app key and ignores later calls. The downloader and Retrofit client are created on
 * first request. Config, context and reporter read as null until init has run.
 */
package com.dordeno.mobile.platform.httpcore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.httpcore.provider.HttpClientProvider;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.util.QVAppRuntime;

import app.filter.EventReporter;

import app.infocache.InfoCache;

import download.DownloaderImpl;
import download.Downloader;

public class _QuHttpCoreSingleton {

    /**
     * Copied from httpConfig.isDebug during init, and false before that.
     */
    public static boolean DEBUG = false;
    private volatile static _QuHttpCoreSingleton instance = null;

    private _DordeNoRetrofitClient mDordeNoRetrofitClient;
    private HttpConfig mHttpConfig;
    private Context mContext;
    private InfoCache mDordeNoHttpCache = new InfoCache();
    private volatile boolean inited = false;
    private EventReporter mQuKVEventListener;
    private HttpClientProvider sHttpClientProvider;
    private Downloader mDownloader;
    private RequestProxy mRequestProxy = new RequestProxy();

    /**
     * Double-checked locking. Because instance is volatile, other threads see a fully built object
     * once the field is non-null.
     */
    public static _QuHttpCoreSingleton getInstance() {
        if (instance == null) {
            synchronized (_QuHttpCoreSingleton.class) {
                if (instance == null) {
                    instance = new _QuHttpCoreSingleton();
                }
            }
        }
        return instance;
    }

    @NonNull
    public Downloader getDownloader() {
        // Built on the first call and reused after that, which keeps the NonNull promise.
        if (mDownloader == null) {
            mDownloader = new DownloaderImpl();
        }
        return mDownloader;
    }

    public void init(Context context, HttpConfig httpConfig) {
        // The flag is set before the app key checks below, so a later init call returns here even
        // if an earlier one threw.
        if (inited) {
            return;
        }
        inited = true;

        mContext = context;
        DEBUG = httpConfig.isDebug;
        this.mHttpConfig = httpConfig;
        // The appKey must be exactly 8 characters long.
        if (mHttpConfig.appKey.length() != 8) {
            throw new IllegalArgumentException("AppKey length wrong");
        }
        // The app key code must lie between 100000 and 999999. For example, 99999 or 1000000
        // throws.
        int appKeyVerNumber = mHttpConfig.getAppKeyCode();
        if (appKeyVerNumber < 100000 || appKeyVerNumber > 999999) {
            throw new IllegalArgumentException("Illegal AppKey version(" + appKeyVerNumber + "),must >= 100000 && <= 999999 ");
        }
        mQuKVEventListener = httpConfig.kvEventListener;
        mDordeNoHttpCache.init(context);
        QVAppRuntime.init(context);

        mRequestProxy.registerForegroundObserver();
    }

    public InfoCache getHttpCacheMgr() {
        return mDordeNoHttpCache;
    }


    /**
     * 获取 Retrofit 服务实例
     */
    public <T> T getServiceInstance(Class<T> service, String url, boolean addAppKey) {
        // Builds the shared _DordeNoRetrofitClient on first use and passes each call to it with
        // the same url and addAppKey.
        if (mDordeNoRetrofitClient == null) {
            mDordeNoRetrofitClient = new _DordeNoRetrofitClient();
        }
        return mDordeNoRetrofitClient.getServiceInstance(service, url, addAppKey);
    }

    public HttpConfig getHttpConfig() {
        return mHttpConfig;
    }

    public Context getHttpContext() {
        return mContext;
    }

    public HttpClientProvider getHttpClientProvider() {
        return sHttpClientProvider;
    }

    public EventReporter getQuKVEventListener() {
        return mQuKVEventListener;
    }

    public void setHttpClientProvider(HttpClientProvider provider) {
        sHttpClientProvider = provider;
    }

    public RequestProxy getRequestProxy() {
        return mRequestProxy;
    }
}
