/*
 * Single no-argument hook for signalling that some work has completed.
 */
package com.dordeno.mobile.engine.work;

public interface CompleteCallback {
    void onComplete();
}
