/*
 * Reports whether layouts should run right-to-left: only on API 17 and later, when an application
 * is available, when it declares RTL support in its flags, and when the default locale's direction
 * is RTL.
 */
package app.view2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dordeno.mobile.component.utils.AppGlobals;

import java.util.Locale;

public class LayoutDirectionUtil {

    public static boolean isRtl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        Application application = AppGlobals.getApplication();
        if (application == null) {
            return false;
        }

        ApplicationInfo appInfo = application.getApplicationInfo();
        // Requires the supportsRtl manifest flag; without it the app is treated as left-to-right
        // whatever the locale.
        if ((appInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != ApplicationInfo.FLAG_SUPPORTS_RTL) {
            return false;
        }

        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }

        return false;
    }
}
