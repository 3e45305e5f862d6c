/*
 * Works out the directory that holds model files. It is built under the app's external files
 * directory, or under the internal files directory when the external one is unavailable.
 * getModelCacheDir builds the path on its first call through initDirs and then returns the cached
 * string kept in public static fields.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ModelDirs {
    public static final String ENGINE_DIR = ".QEngine/";

    public static final String MODEL_SUBDIR = ".aiModel/";

    public static String rootDir;

    public static String modelCacheDir;

    /**
     * Only this getter is synchronized; initDirs is public and can be called directly, which
     * rebuilds rootDir and modelCacheDir without the lock.
     */
    public static synchronized String getModelCacheDir(Context appContext) {
        if (TextUtils.isEmpty(modelCacheDir)) {
            initDirs(appContext);
        }
        return modelCacheDir;
    }

    public static void initDirs(Context appContext) {
        File rootDirFile = appContext.getExternalFilesDir(null);
        // rootDir is assigned inside the condition, so it stays at its earlier value (null on the
        // first run) when the external directory is null.
        if (rootDirFile != null && !TextUtils.isEmpty(rootDir = rootDirFile.getAbsolutePath())) {
            if (!rootDir.endsWith(File.separator)) {
                rootDir = rootDir + File.separator;
            }
        }
        // 外部目录不可用时改用内部 files 目录
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = appContext.getFilesDir().getAbsolutePath();
            if (!rootDir.endsWith(File.separator)) {
                rootDir = rootDir + File.separator;
            }
        }
        if (!rootDir.endsWith(File.separator)) {
            rootDir = rootDir + File.separator;
        }
        // For example, a root of "/data/x/files" becomes "/data/x/files/.QEngine/.aiModel/".
        modelCacheDir = rootDir + ENGINE_DIR + MODEL_SUBDIR;
    }

}
