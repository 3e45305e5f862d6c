/*
 * Records app version codes in a separate preference store. One key holds the version captured by
 * saveInstallVersion and the other the version captured by saveCurrentVersion; both read the code
 * from the package manager. A lazily created singleton gives shared access. isInstalled only tests
 * whether the install key has ever been written, so it returns true once saveInstallVersion has
 * run.
 */
package app.device3;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.prefs.PreferenceStore;
import app.prefs.PrefsFactory;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

public class InstallVersionStore {

    public static final String PREFS_NAME = "DordeNoDeviceNewInstall";
    public static final String KEY_INSTALL_VERSION = "install_version";
    public static final String KEY_CURRENT_VERSION = "current_version";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile InstallVersionStore instance;

    public final PreferenceStore prefs;

    public InstallVersionStore() {
        this.prefs = PrefsFactory.createPrefs(DordeNoHttpCore.getHttpContext(), PREFS_NAME);
    }

    public static long getAppVersionCode() {
        Context context = DordeNoHttpCore.getHttpContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A lookup failure or a non-positive code both yield 0. The int versionCode is widened
            // to long.
            return info.versionCode > 0 ? info.versionCode : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static InstallVersionStore getInstance() {
        if (instance == null) {
            synchronized (InstallVersionStore.class) {
                // This second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new InstallVersionStore();
                }
            }
        }
        return instance;
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public long getCurrentVersion() {
        return prefs.getLong(KEY_CURRENT_VERSION, 0);
    }

    public boolean isInstalled() {
        return prefs.contains(KEY_INSTALL_VERSION);
    }

    public void saveCurrentVersion() {
        prefs.putLong3(KEY_CURRENT_VERSION, getAppVersionCode());
    }

    public void saveInstallVersion() {
        prefs.putLong3(KEY_INSTALL_VERSION, getAppVersionCode());
    }

}
