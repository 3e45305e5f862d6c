/*
 * check compares the stored versionCode with the installed one and then overwrites it, so a second
 * call in the same launch reports NormalLaunch. The install fields are written only when no
 * versionCode exists yet.
 */
package com.dordeno.mobile.platform.mediasource.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Tells a first launch after install or upgrade from a normal one, by the version code it saved
 * at the last launch.
 */
public class VersionTracker {
    public static final String SP_NAME = "media_source_version";
    public final Context context;

    public VersionTracker(Context context) {
        this.context = context;
    }

    public _MediaSourceInfo check() {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long versionCode = 0;
        String versionName = "";
        try {
            // If the lookup throws an Exception, versionCode stays 0 and versionName stays empty,
            // and that 0 is stored like a real code.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.getLongVersionCode();
            versionName = info.versionName;
        } catch (Exception e) {
        }
        _MediaSourceInfo msi = new _MediaSourceInfo();
        if (!sp.contains("versionCode")) {
            msi.launchType = _MediaSourceInfo.Type.FirstInstallLaunch;
            sp.edit().putLong("installTime", System.currentTimeMillis())
                    .putString("installVersionName", versionName)
                    .putLong("installVersionCode", versionCode).apply();
        } else if (sp.getLong("versionCode", 0) != versionCode) {
            // Example: stored 41 and installed 42 gives UpgradeLaunch. A move back to 40 also
            // gives UpgradeLaunch, because only inequality is checked.
            msi.launchType = _MediaSourceInfo.Type.UpgradeLaunch;
        } else {
            msi.launchType = _MediaSourceInfo.Type.NormalLaunch;
        }
        sp.edit().putLong("versionCode", versionCode).apply();
        // apply updates the in-memory preferences at once, so these reads see the values just put.
        // The defaults only cover keys that were never written.
        msi.installTime = sp.getLong("installTime", System.currentTimeMillis());
        msi.installVersionName = sp.getString("installVersionName", versionName);
        msi.installVersionCode = sp.getLong("installVersionCode", versionCode);
        return msi;
    }
}
