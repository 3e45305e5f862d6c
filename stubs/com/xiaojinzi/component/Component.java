/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.impl.application.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Start of the framework. The Application calls, once in onCreate:
 * {@code Component.init(this, "module-base", "module-home", ...)}; each host's generated service,
 * route, interceptor and module tables are loaded (those not in the build are skipped), its
 * module applications get onCreate, auto-init services are created, then onModuleChanged runs.
 */
public class Component {

    private static Application application;
    private static Config config = new Config(false);
    private static final List<Activity> ACTIVITY_STACK = new ArrayList<>();

    private Component() {
    }

    public static void init(@NonNull Application application, @NonNull String... hosts) {
        if (Component.application != application) {
            boolean restart = Component.application != null;
            Component.application = application;
            application.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
            if (restart) {
                // another Application: a new process (under a test host), so its modules start afresh
                ModuleManager.unregisterAll();
            }
        }
        ModuleManager.registerArr(hosts);
    }

    @NonNull
    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("Component.init(application, hosts...) has not run");
        }
        return application;
    }

    @NonNull
    public static Config getConfig() {
        return config;
    }

    /** The last resumed-or-created Activity that is still alive. */
    @Nullable
    public static Activity getTopActivity() {
        synchronized (ACTIVITY_STACK) {
            for (int i = ACTIVITY_STACK.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITY_STACK.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    private static final class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            synchronized (ACTIVITY_STACK) {
                ACTIVITY_STACK.add(activity);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            synchronized (ACTIVITY_STACK) {
                ACTIVITY_STACK.remove(activity);
                ACTIVITY_STACK.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            synchronized (ACTIVITY_STACK) {
                ACTIVITY_STACK.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    }
}
