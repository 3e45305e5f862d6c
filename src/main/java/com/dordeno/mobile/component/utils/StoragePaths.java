/*
 * Builds a folder path under external storage and reports whether external storage is mounted,
 * both read from Environment on each call.
 */
package com.dordeno.mobile.component.utils;

import android.os.Environment;

public class StoragePaths {
    public static String appRoot;
    public static String storageRoot;
    public static String basePath = "";

    /**
     * A separator is added, so a root of /storage/emulated/0 gives /storage/emulated/0/QVLeap.
     */
    public static String getLeapDir() {
        String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(externalRoot);
        sb.append("/");
        sb.append("QVLeap");
        return sb.toString();
    }

    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED. A null state throws at equals,
            // and the catch below turns that into false.
            if(Environment.getExternalStorageState().equals("mounted")) {
                mounted = true;
            }


            return mounted;
        } catch (NullPointerException e) {
            return false;
        }
    }
}
