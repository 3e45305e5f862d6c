/*
 * Declares an accessor contract in which every method is annotated NonNull, so implementations
 * must return an object, through which callers obtain collaborating components, a PurchaseHandler
 * and two executors.
 */
package com.appsflyer.internal;

import androidx.annotation.NonNull;

import com.appsflyer.PurchaseHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface AFc1zSDK {
    @NonNull
    AFb1cSDK AFInAppEventParameterName();

    @NonNull
    AFc1qSDK AFInAppEventType();

    @NonNull
    AFb1fSDK AFKeystoreWrapper();

    @NonNull
    AFe1lSDK AFLogger();

    /**
     * A dollar sign is legal in Java identifiers, so this is a separate method from AFLogger.
     */
    @NonNull
    AFf1kSDK AFLogger$LogLevel();

    @NonNull
    AFe1xSDK AFVersionDeclaration();

    @NonNull
    AFa1fSDK AppsFlyer2dXConversionCallback();

    @NonNull
    AFd1tSDK getLevel();

    @NonNull
    AFb1uSDK init();

    @NonNull
    AFb1bSDK onAppOpenAttributionNative();

    @NonNull
    AFb1jSDK onConversionDataSuccess();

    @NonNull
    AFb1iSDK onDeepLinkingNative();

    @NonNull
    AFc1cSDK onInstallConversionDataLoadedNative();

    @NonNull
    AFf1mSDK onInstallConversionFailureNative();

    @NonNull
    AFc1vSDK onResponseErrorNative();

    @NonNull
    AFf1tSDK onResponseNative();

    /**
     * Unlike the plain ExecutorService from valueOf, a ScheduledExecutorService can also run tasks
     * after a delay or repeatedly.
     */
    @NonNull
    ScheduledExecutorService values();

    @NonNull
    AFc1tSDK afDebugLog();

    @NonNull
    PurchaseHandler afInfoLog();

    @NonNull
    AFe1tSDK afRDLog();

    @NonNull
    ExecutorService valueOf();

    @NonNull
    AFb1wSDK afErrorLogForExcManagerOnly();
    @NonNull
    AFf1fSDK afWarnLog();
}
