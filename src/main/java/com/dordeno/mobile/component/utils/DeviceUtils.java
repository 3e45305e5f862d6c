/*
 * Looks up a framework bool by name at run time, since it has no public constant.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Device facts for ScreenUtils.
 */
public class DeviceUtils {

    /**
     * Whether the system shows a software navigation bar, as the platform's
     * config_showNavigationBar says; false when the device does not declare it.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier answers 0 for a missing resource, and this check keeps getBoolean from
        // throwing NotFoundException.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
