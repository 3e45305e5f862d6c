/*
 * Keeps the Application and an optional ActivityCallback in static fields that init sets, and init
 * also initializes AppRuntimeState. getApplication returns null until init has run. notifyActivity
 * forwards each Activity to the stored callback, or drops it when none is set.
 */
package com.dordeno.mobile.component.utils;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.StyleRes;
import app.runtime.AppRuntimeState;

/**
 * 用于快速获取Application
 */
public class AppGlobals {
    // 初始化将其保存到本地，方便之后调用
    public static Application application;
    public static ActivityCallback callback;

    /**
     * 获取Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 对该工具类进行初始化
     */
    public static void init(Application app, ActivityCallback cb) {
        application = app;
        callback = cb;
        // 初始化AppRuntimeState
        AppRuntimeState.init(app);
    }

    public static void applyThemeRes(@StyleRes int themeId) {
        // Delegates to ThemeUtils; nothing is stored here.
        ThemeUtils.apply(themeId);
    }

    public static void notifyActivity(Activity activity) {
        // The field is read once into a local, so a reset to null between the check and the call
        // cannot cause a NullPointerException.
        ActivityCallback cb = callback;
        if (null != cb) {
            cb.onActivity(activity);
        }
    }
}
