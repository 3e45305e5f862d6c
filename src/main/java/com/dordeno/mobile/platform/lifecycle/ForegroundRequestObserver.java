/*
 * Lifecycle observer whose two callbacks fire on the ON_START and ON_STOP events of whatever
 * lifecycle it is registered with, treated as app foreground and background.
 */
package com.dordeno.mobile.platform.lifecycle;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

@Keep
public interface ForegroundRequestObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForeground();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackground();
}
