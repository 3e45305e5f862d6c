/*
 * Checked exception for proxy cache failures. Each constructor appends the LIBRARY_VERSION suffix
 * to its message, and the cause-only form uses a fixed default message instead.
 */
package com.dordeno.xyvideoplayer.proxy;

/**
 * Indicates problems in work of the proxy cache.
 */
public class ProxyCacheException extends Exception {

    private static final String LIBRARY_VERSION = ". Version: ";

    public ProxyCacheException(String message) {
        super(message + LIBRARY_VERSION);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + LIBRARY_VERSION, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super("No explanation error" + LIBRARY_VERSION, cause);
    }

}
