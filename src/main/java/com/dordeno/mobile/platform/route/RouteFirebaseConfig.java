/*
 * Reads a server-blocked flag and a switch URL from Firebase Remote Config and tells a listener
 * when the flag is set. The constructor starts an asynchronous fetch and activates the values when
 * it completes. It then reports both values for analytics and calls onBlocked only when the flag
 * parses as true; nothing is kept on the instance.
 */
package com.dordeno.mobile.platform.route;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.httpcore.HttpCoreLogger;
import app.route.RouteFacade;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import route.analytics.RouteEventReporter;

public class RouteFirebaseConfig {
    public static final String BLOCKED_KEY = "route_config_is_server_blocked";
    public static final String SWITCH_URL_KEY = "route_config_switch_url";
    /**
     * Passed to fetch as the minimum age in seconds, so values fetched within the last hour are
     * reused rather than requested again.
     */
    public static final long FETCH_INTERVAL_SECONDS = 3600L;

    public interface OnResultListener{
        void onBlocked(String url);
    }

    public RouteFirebaseConfig(Context cxt, OnResultListener onResultListener) {
        try {
            FirebaseApp.initializeApp(cxt);
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.fetch(FETCH_INTERVAL_SECONDS).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Activation runs whether or not the fetch succeeded; the values read below
                    // are whatever is active afterwards.
                    remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> activateTask) {
                    String isBlocked = remoteConfig.getString(BLOCKED_KEY);
                    String switchUrl = remoteConfig.getString(SWITCH_URL_KEY);
                    RouteEventReporter.reportFirebaseConfigResult(isBlocked, switchUrl);
                    HttpCoreLogger.logInfo(RouteFacade.TAG, "RouteFirebase block="+isBlocked+",backup="+switchUrl);
                    // An empty flag means no value is set, so the listener is skipped; after that,
                    // Boolean.parseBoolean treats only "true", in any case, as blocked.
                    if(TextUtils.isEmpty(isBlocked)){
                        return;
                    }
                    boolean bBlocked = Boolean.parseBoolean(isBlocked);
                    if (bBlocked) {
                        onResultListener.onBlocked(switchUrl);
                    }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any Exception or Error thrown while starting the fetch is printed and swallowed, so
            // construction never throws; failures inside the completion callbacks fall outside
            // this try.
            e.printStackTrace();
        }catch(Error e){
            e.printStackTrace();
        }
    }
}
