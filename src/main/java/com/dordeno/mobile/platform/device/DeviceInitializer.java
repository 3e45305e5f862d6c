/*
 * An androidx.startup initializer that hooks an ActivityTracker into the application's activity
 * lifecycle callbacks at startup. It declares no other initializers it depends on.
 */
package com.dordeno.mobile.platform.device;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import androidx.startup.Initializer;

import app.device2.ActivityTracker;

public class DeviceInitializer implements Initializer<Object> {
    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        // The tracker is registered only when the given context is an Application. Any other
        // context leaves it unregistered.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

}
