/*
 * One static call; views already inflated keep their theme, and activity themes are not touched.
 */
package com.dordeno.mobile.component.utils;

import androidx.annotation.StyleRes;

/**
 * Theme helper for AppGlobals.applyThemeRes: sets the theme of the application context, which
 * views inflated from it then use.
 */
public class ThemeUtils {

    public static void apply(@StyleRes int themeId) {
        AppGlobals.getApplication().setTheme(themeId);
    }
}
