package com.dordeno.xyvideoplayer.proxy;

/**
 * Exception that indicates that proxy-cache has been interrupted during normal work.
 */
public class InterruptedProxyCacheException extends ProxyCacheException {

    /**
     * Subtype of ProxyCacheException, so existing catch blocks for the base type also catch
     * interruptions.
     */
    public InterruptedProxyCacheException(String message) {
        super(message);
    }

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterruptedProxyCacheException(Throwable cause) {
        super(cause);
    }

}
