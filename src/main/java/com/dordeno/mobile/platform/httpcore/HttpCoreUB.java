/*
 * Reports AES-related API errors as a DEV_AES_API_Error event through the EventReporter held in
 * the global HttpConfig. It puts the url, body, function name and exception message into a string
 * map.
 */
package com.dordeno.mobile.platform.httpcore;

import android.text.TextUtils;

import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;

import app.filter.EventReporter;

import okhttp3.HttpUrl;

import java.util.HashMap;

public class HttpCoreUB {

    private static final String DEV_AES_API_ERROR = "DEV_AES_API_Error";

    public static void DEV_AES_API_Error(HttpUrl url, String funName, Exception e) {
        DEV_AES_API_Error(url, funName, "", e);
    }

    /**
     * Does nothing until init has stored a config that has a reporter. A null url, an empty body
     * or a null exception just leaves that key out, while type is always set. The three-argument
     * overload passes an empty body, so bodyStr is never sent from it.
     */
    public static void DEV_AES_API_Error(HttpUrl url, String funName, String bodyStr, Exception e) {
        HttpConfig config = DordeNoHttpCore.getHttpConfig();
        if (config == null || config.kvEventListener == null) {
            return;
        }
        EventReporter event = config.kvEventListener;
        HashMap<String, String> map = new HashMap<>();
        if (url != null) {
            map.put("url", url.toString());
        }
        if (!TextUtils.isEmpty(bodyStr)) {
            map.put("bodyStr", bodyStr);
        }
        map.put("type", funName);
        if (e != null) {
            map.put("errorMsg", e.getMessage());
        }
        event.reportEvent(DEV_AES_API_ERROR, map);

    }
}
