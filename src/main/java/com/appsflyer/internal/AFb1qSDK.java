/*
 * Produces a value of type T lazily through a FutureTask, but only if the package behind a given
 * content-provider authority is signed with one of the allowed signatures; otherwise the result is
 * null. Subclasses supply the computation in the abstract method. values() never runs the task
 * itself; it waits up to 500 ms for a result and returns null on timeout, interruption or failure.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AFLogger;

import androidx.annotation.Nullable;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AFb1qSDK<T> {
    /**
     * Never run within this class; values() only waits on it.
     */
    public final FutureTask<T> values;
    public final Context AFInAppEventType;
    public final String AFInAppEventParameterName;
    /**
     * Allowed signature strings, matched by exact equality against the signature computed for the
     * provider's package.
     */
    private final String[] valueOf;
    public final AFc1zSDK AFKeystoreWrapper;

    public abstract T AFInAppEventType();

    public AFb1qSDK(
            final Context context,
            final AFc1zSDK sdk,
            final String providerAuthority,
            final String... allowedSignatures
    ) {
        // Only computes the result when the provider passes the signature check.
        this.values = new FutureTask<>(new Callable<T>() {
            @Override
            public final T call() {
                // A failed check becomes a null result rather than an exception, so values()
                // cannot tell it apart from a subclass that returns null.
                return AFKeystoreWrapper() ? AFInAppEventType() : null;
            }
        });
        this.AFInAppEventType = context;
        this.AFInAppEventParameterName = providerAuthority;
        this.valueOf = allowedSignatures;
        this.AFKeystoreWrapper = sdk;
    }

    // Checks that the content provider's package is signed with one of the allowed signatures.
    public final boolean AFKeystoreWrapper() {
        try {
            // resolveContentProvider returns null when no installed provider has this authority,
            // which the check treats as a failure.
            final PackageItemInfo providerInfo = AFInAppEventType
                    .getPackageManager()
                    .resolveContentProvider(this.AFInAppEventParameterName, PackageManager.GET_META_DATA);
            // If no allowed signatures were passed, contains is always false, so the check can
            // never pass.
            return providerInfo != null
                    && Arrays.asList(this.valueOf).contains(
                    AFa1cSDK.AFInAppEventType(AFInAppEventType.getPackageManager(), providerInfo.packageName));
        } catch (PackageManager.NameNotFoundException | CertificateException | NoSuchAlgorithmException e) {
            // A missing package or an error while computing the signature counts as an untrusted
            // provider and does not propagate.
            AFLogger.afErrorLog(e.getMessage(), e);
            return false;
        }
    }

    public @Nullable
    T values() {
        try {
            // If the task has not finished within 500 ms, the TimeoutException is caught and null
            // returned. The task is not cancelled, so a later call can still receive its result.
            return values.get(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            AFLogger.afErrorLog(e.getMessage(), e);
            return null;
        }
    }
}
