package device;

import android.os.Build;

/**
 * What this device's platform offers.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Activity.isDestroyed() exists from API 17 on. */
    public static boolean canCheckDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
