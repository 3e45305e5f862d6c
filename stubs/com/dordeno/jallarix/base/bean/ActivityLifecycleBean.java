package com.dordeno.jallarix.base.bean;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

/**
 * Replacement for the absent jallarix base library's ActivityLifecycleBean: one lifecycle event of
 * one activity, as CommonActivityLifecycleCallback publishes it.
 */
public class ActivityLifecycleBean {
    public final Activity activity;
    public final Lifecycle.Event event;

    public ActivityLifecycleBean(Activity activity, Lifecycle.Event event) {
        this.activity = activity;
        this.event = event;
    }

    public Activity getActivity() {
        return activity;
    }

    public Lifecycle.Event getEvent() {
        return event;
    }
}
