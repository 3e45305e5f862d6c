/*
 * Resolves and creates two temporary directories under the app's external files directory, or
 * under its internal files directory when no external one is available, and puts a .nomedia file
 * in each. The synchronized getters run initDirs on first use, while their field is still empty,
 * and return the cached path afterwards.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheDirUtils {
    public static final String composeDirName = ".QECompose" + File.separator;
    public static final String exportTmpDirName = ".exportTmp" + File.separator;
    /**
     * The name keeps a space before the separator, so this directory is created with a trailing
     * space in its name.
     */
    public static final String imagePreTmpDirName = ".imagePreTmp" + " " + File.separator;

    public static String composeDir;
    public static String imagePreTmpDir;

    /**
     * 工程相关的临时目录
     */
    public synchronized static String getComposeDir(Context context) {
        if (TextUtils.isEmpty(composeDir)) {
            initDirs(context);
        }
        return composeDir;
    }

    public synchronized static String getImagePreTmpDir(Context context) {
        if (TextUtils.isEmpty(imagePreTmpDir)) {
            initDirs(context);
        }
        return imagePreTmpDir;
    }


    public static void initDirs(Context context) {
        String dir = null;
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir != null) {
            dir = externalDir.getAbsolutePath();
            if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }
        }

        // Falls back to internal storage when getExternalFilesDir returned null or an empty path;
        // both bases end with a separator so the directory names can be appended directly.
        if (TextUtils.isEmpty(dir)) {
            dir = context.getFilesDir().getAbsolutePath();
            if (!dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }
        }

        // The export directory sits inside the compose directory, e.g.
        // base/.QECompose/.exportTmp/.
        composeDir = dir + composeDirName + exportTmpDirName;
        FileUtils.ensureDirExists(composeDir);
        FileUtils.createNoMediaFile(composeDir);
        imagePreTmpDir = dir + composeDirName + imagePreTmpDirName;
        FileUtils.ensureDirExists(imagePreTmpDir);
        FileUtils.createNoMediaFile(imagePreTmpDir);
    }
}
