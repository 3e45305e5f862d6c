/*
 * Declares a single RxJava stream of lifecycle callbacks: each ActivityEvent pairs the activity
 * with the EventEnum value of its callback, and observeEvents returns the Observable that carries
 * them.
 */
package com.velmetix.egm_base.service;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Lifecycle events of every activity of the app, as one stream (module-base-old).
 */
public interface ActivityLifecycleService {

    /**
     * The lifecycle callbacks an event can come from.
     */
    enum EventEnum {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_SAVE_INSTANCE, ON_DESTROY
    }

    /**
     * One lifecycle callback of one activity.
     */
    final class ActivityEvent {
        @NonNull
        public final Activity activity;
        @NonNull
        public final EventEnum event;

        /**
         * Both arguments are stored in final fields, so an event never changes after it is built.
         */
        public ActivityEvent(@NonNull Activity activity, @NonNull EventEnum event) {
            this.activity = activity;
            this.event = event;
        }
    }

    @NonNull
    Observable<ActivityEvent> observeEvents();
}
