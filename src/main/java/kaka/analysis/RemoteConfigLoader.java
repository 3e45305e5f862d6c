/*
 * Fetches Firebase Remote Config from its constructor and passes a non-empty value of the API
 * monitor key to the listener. The listener is called from the fetch completion callback, not
 * during construction itself.
 */
package kaka.analysis;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;

import util.Logger;

public class RemoteConfigLoader {

    public static final String CONFIG_KEY = "kaka_api_monitor_config";
    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";
    /**
     * Passed to fetch, so values cached for less than an hour are reused instead of being fetched
     * again.
     */
    public static final long CACHE_EXPIRE_SECONDS = 3600;

    /**
     * 拉取远程配置，拿到非空的 API 监控配置后回调给 listener。
     */
    public RemoteConfigLoader(Context context, final ConfigListener listener) {
        try {
            FirebaseApp.initializeApp(context);
            final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            final Task<Void> fetchTask = config.fetch(CACHE_EXPIRE_SECONDS);
            fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // onComplete also runs after a failed fetch; activate and getString then work
                    // with the values already active, and an empty result skips the listener.
                    config.activate();
                    String apiMonitorConfig = config.getString(CONFIG_KEY);
                    Logger.log(AnalysisFacade.TAG, "apiMonitorConfig = " + apiMonitorConfig);
                    if (listener != null && !TextUtils.isEmpty(apiMonitorConfig)) {
                        listener.onConfigLoaded(apiMonitorConfig);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions and Errors from setup are printed and not rethrown, so the caller sees no
            // failure and the listener is not called.
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public interface ConfigListener {
        void onConfigLoaded(String config);
    }
}
