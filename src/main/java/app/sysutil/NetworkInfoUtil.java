/*
 * Reads the telephony and connectivity system services and returns plain strings; a missing
 * service or no connection gives an empty string.
 */
package app.sysutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络信息: carrier name and network type for the device info report.
 */
public class NetworkInfoUtil {

    /**
     * 运营商名称
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager, as on devices without telephony, also gives an empty string.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * 网络制式: "WIFI", the mobile subtype name, or "" when offline
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected network other than Wi-Fi, mobile or not, is named by its subtype, for
        // example "LTE" on a mobile link.
        return info.getSubtypeName();
    }
}
