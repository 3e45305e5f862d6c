/*
 * Keeps one process-wide app config, read lazily from the HTTP cache under the efficacy path and
 * refreshed from the server on an IO thread. requestConfig stores the listener, reports an
 * existing cached config with STATUS_CACHE once between resets, then calls refreshAppConfig, which
 * returns early while a fetch is still running. A successful response replaces both the in-memory
 * config and the cache entry, and then the listener gets STATUS_NETWORK. reset cancels the pending
 * fetch and clears config, loading and notified, so the next read goes back to the cache.
 */
package app.config6;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;

import app.httpcore.HttpCoreLogger;
import app.support.SupportCachedRequests;

import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public class AppConfigManager {

    private static final String TAG = "AppConfig:";
    /**
     * Null until a cache read in getConfig or a successful fetch fills it.
     */
    private volatile AppConfigResponse config;
    /**
     * Set in refreshAppConfig and cleared in onNext or onError, so overlapping refresh calls start
     * only one request.
     */
    private volatile boolean loading = false;
    /**
     * Keeps STATUS_CACHE to a single report until reset clears it.
     */
    private volatile boolean notified = false;
    private volatile Disposable disposable;
    /**
     * Every requestConfig call replaces this, so only the latest listener hears results, including
     * those of a fetch an earlier call started.
     */
    private AppConfigListener listener;

    private static final String EFFICACY_PATH = "/api/rest/support/efficacy/queryEfficacy";
    private static volatile AppConfigManager instance;

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the lock
     * makes sure only one thread creates it.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public AppConfigResponse getConfig() {
        if (config == null) {
            try {
                // Any read or parse failure is swallowed and config stays null, so the next call
                // tries the cache again.
                config = new Gson().fromJson(DordeNoHttpCore.getDordeNoHttpCache().getInfo(EFFICACY_PATH), AppConfigResponse.class);
            } catch (Exception e) {
            }
        }
        return config;
    }

    public void requestConfig(final String host, final String appKey, final int manifestVersion, final String channel, final boolean isTest, AppConfigListener listener) {
        // Assigned before scheduling so the runnable reads the newest listener.
        this.listener = listener;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                //如果有缓存则先用缓存
                if (getConfig() != null && AppConfigManager.this.listener != null && !AppConfigManager.this.notified) {
                    AppConfigManager.this.notified = true;
                    AppConfigManager.this.listener.onStatusChanged(AppConfigListener.STATUS_CACHE);
                }
                // Runs after the cache report, so a listener sees STATUS_CACHE before
                // STATUS_NETWORK.
                AppConfigManager.this.refreshAppConfig(host, appKey, manifestVersion, channel, isTest);
            }
        });
    }

    /**
     * Disposing the pending fetch stops its result from filling config again after the reset; an
     * exception from dispose is only printed.
     */
    public synchronized void reset() {
        if (disposable != null) {
            try {
                disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            disposable = null;
        }

        loading = false;
        config = null;
        notified = false;
    }

    private void refreshAppConfig(String host, String appKey, int manifestVersion, String channel, boolean isTest) {
        HttpCoreLogger.logInfo(TAG, " refreshAppConfig isWorking = " + loading);
        if (loading) {
            return;
        }
        // Set before subscribing so a second call made while this request runs returns early.
        loading = true;
        SupportCachedRequests.queryEfficacyCached(host, appKey, manifestVersion, channel, isTest)
                .map(new Function<AppConfigResponse, Boolean>() {
                    @Override
                    public Boolean apply(AppConfigResponse response) throws Exception {
                        // Only a successful response is cached; a failed one keeps the old config
                        // and emits false, which onNext only uses to clear loading.
                        if (response.success) {
                            if (response.a != null) {
                                if (response.a.efficacyList != null) {
                                    HttpCoreLogger.logInfo(TAG, " efficacyList = " + response.a.efficacyList.toString());
                                }
                                if (response.a.abTagList != null) {
                                    HttpCoreLogger.logInfo(TAG, " abTagList = " + response.a.abTagList);
                                }
                                if (response.a.noDeviceConfigs != null) {
                                    HttpCoreLogger.logInfo(TAG, " efficacyList = " + response.a.noDeviceConfigs);
                                }
                            }
                            cacheConfig(response);
                        }
                        return response.success;
                    }
                }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so reset can cancel the request.
                AppConfigManager.this.disposable = d;
            }

            @Override
            public void onNext(Boolean isSuccess) {
                AppConfigManager.this.loading = false;
                HttpCoreLogger.logInfo(TAG, " onNext success " + isSuccess);
                if (isSuccess) {
                    if (AppConfigManager.this.listener != null) {
                        AppConfigManager.this.listener.onStatusChanged(AppConfigListener.STATUS_NETWORK);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing loading lets a later request retry; the listener is not told about the
                // error.
                AppConfigManager.this.loading = false;
                HttpCoreLogger.logException(TAG, " onError  ", e);
            }

            @Override
            public void onComplete(){

            }
        });
    }

    private void cacheConfig(AppConfigResponse config) {
        this.config = config;
        // Saved as JSON under the same key getConfig reads, so after a reset the config can be
        // loaded from the cache again.
        DordeNoHttpCore.getDordeNoHttpCache().saveInfo(EFFICACY_PATH, new Gson().toJson(config));
    }
}
