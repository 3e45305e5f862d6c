/*
 * Groups static hooks keyed on an Application: debug setup, init with an app id and platform id,
 * preload, and release.
 */
package app.galrotia;

import android.app.Application;

public class GalroTiaHelper {

    public static void initDebug(Application application) {
    }

    public static void init(Application application, String appId, int platformId) {

    }

    public static void preload(Application application) {

    }

    public static void release() {

    }
}
