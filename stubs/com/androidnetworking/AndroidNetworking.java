// Stub: a small replacement for Fast Android Networking (com.amitshekhar.android:android-networking, not on
// Maven Central): only the members this app calls (initialize, download, cancel, isRequestRunning); every
// request is an OkHttp call on the client given to initialize.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static volatile OkHttpClient sClient;
    private static final Map<Object, List<Call>> sRunning = new ConcurrentHashMap<>();

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sClient = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (AndroidNetworking.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static void cancel(Object tag) {
        List<Call> calls = sRunning.remove(tag);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    public static boolean isRequestRunning(Object tag) {
        List<Call> calls = sRunning.get(tag);
        if (calls == null) {
            return false;
        }
        for (Call call : calls) {
            if (!call.isCanceled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The library has no such public method. This stub records each call under its tag so cancel
     * and isRequestRunning can find it, and a call without a tag is never recorded.
     */
    public static void addRunning(Object tag, Call call) {
        if (tag != null) {
            sRunning.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>()).add(call);
        }
    }

    public static void removeRunning(Object tag, Call call) {
        if (tag == null) {
            return;
        }
        List<Call> calls = sRunning.get(tag);
        if (calls != null) {
            calls.remove(call);
            if (calls.isEmpty()) {
                sRunning.remove(tag, calls);
            }
        }
    }
}
