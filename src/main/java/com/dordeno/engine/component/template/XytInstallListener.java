/*
 * onFailed carries a numeric code with a message, and onSuccess carries nothing.
 */
package com.dordeno.engine.component.template;

/**
 * Result of an xyt template install, uninstall or scan; XytSdkManager posts it on the main thread.
 */
public interface XytInstallListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
