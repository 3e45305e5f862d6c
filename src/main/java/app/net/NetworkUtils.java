/*
 * Answers whether the Wi-Fi, mobile or active network is available, using the ConnectivityManager
 * of either a passed context or the application context held by AppContextHolder. Each check
 * returns false when the context, the manager or the queried NetworkInfo is null, and otherwise
 * reports NetworkInfo.isAvailable().
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.filter.AppContextHolder;

public class NetworkUtils {

    /**
     * These are the only type codes isNetworkType recognises; they are defined by this class, not
     * taken from ConnectivityManager.
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;

    /**
     * Whether the network of the given type (NETWORK_TYPE_WIFI or NETWORK_TYPE_MOBILE) is
     * available; any other type is not.
     */
    public static boolean isNetworkType(int type) {
        // A null context from the holder still reaches the checks below, which return false for
        // it.
        Context context = AppContextHolder.getContext();
        switch (type) {
            case NETWORK_TYPE_WIFI:
                return isWifiAvailable(context);
            case NETWORK_TYPE_MOBILE:
                return isMobileAvailable(context);
            default:
                return false;
        }
    }

    public static String getNetworkTypeName(){
        Context context= AppContextHolder.getContext();
        if(context==null){
            return "NetWork-context-null";
        }else if(isWifiAvailable(context)){
            return "NetWork-Wifi";
        }else if(isMobileAvailable(context)){
            return "NetWork-Mobile";
        }else{
            return "NetWork-Other";
        }
    }

    /**
     * 获取网络状态是否可用
     */
    public static boolean isActiveNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        } else {
            // The literal is the value of Context.CONNECTIVITY_SERVICE, which the other checks use
            // by name.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
            if (null == conn) {
                return false;
            }

            NetworkInfo info = conn.getActiveNetworkInfo();
            // When there is no active network the info is null, and that is reported as
            // unavailable.
            if (null != info) {
                return info.isAvailable();
            } else {
                return false;
            }
        }
    }

    /**
     * 获取 WIFI 网络是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Looks up the Wi-Fi network by its type, whether or not it is the currently active
        // network.
        NetworkInfo keepAliveNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != keepAliveNetInfo) {
            return keepAliveNetInfo.isAvailable();
        }
        return false;
    }

    /**
     * 获取 移动网络/GPRS 是否可用
     */
    public static boolean isMobileAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // This is the same lookup as the Wi-Fi check, made for the mobile type.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null) {
                return netInfo.isAvailable();
            }
        }
        return false;
    }

}
