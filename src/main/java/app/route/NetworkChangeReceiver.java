/*
 * Watches connectivity broadcasts and, when a wifi or mobile connection is up while no route
 * config is cached, asks the route manager for a new route and reports the missing cache.
 * registerNetworkReceiver registers one instance against the HTTP core's context, guarded by the
 * static registered flag. For each broadcast, onReceive checks the network through
 * isNetworkConnected and ignores the sticky broadcast that arrives at registration.
 */
package app.route;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.httpcore.HttpCoreLogger;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.RouteManager;
import route.analytics.RouteEventReporter;



public class NetworkChangeReceiver extends BroadcastReceiver
{
    /**
     * Stays false while the HTTP core has no context, so an early call registers nothing and a
     * later call can still register.
     */
    public static boolean registered = false;

    public static void registerNetworkReceiver()
    {
        if (!registered)
        {
            Context context = DordeNoHttpCore.getHttpContext();
            if (context == null)
            {
                return;
            }

            // Raised before registering, so later calls return at once and never add a second
            // receiver.
            registered = true;
            // intent filter to listen network connection change.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // Receiver to receive network connection change.
            NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
            context.registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    public boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        if (active != null && active.isConnected())
        {
            int type = active.getType();
            // A connected network of any other type counts as not connected, so it starts no route
            // refresh.
            return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The first, sticky broadcast only replays the state current at registration, so it is
        // logged but starts no refresh.
        boolean isSticky = isInitialStickyBroadcast();
        boolean isNetworkConnected;
        try
        {
            isNetworkConnected = isNetworkConnected(context);
        } catch (SecurityException e)
        {
            // Without permission to read network state the device counts as offline, so no refresh
            // is tried.
            isNetworkConnected = false;
        }

        HttpCoreLogger.logInfo("DordeNoHttpCore", "RouteNetworkReceiver NetWork:" + isNetworkConnected + ",isSticky:" + isSticky);
        if (!isSticky)
        {
            if (isNetworkConnected)
            {
                // A refresh runs only when the route cache holds no config; a cached config is
                // kept even after reconnecting.
                boolean haveCache = RouteManager.getInstance().getRouteCache().hasConfig();
                HttpCoreLogger.logInfo("DordeNoHttpCore", "RouteNetworkReceiver haveCache " + haveCache);
                if (!haveCache)
                {
                    RouteManager.getInstance().refreshRoute2();
                    RouteEventReporter.reportNoCache();
                }
            }
        }
    }
}
