package app.config6;

import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.util.QVAppRuntime;

/**
 * <p>Static entry points for reading, refreshing and resetting the app config.
 */
public class AppConfigApi{

    public static AppConfigResponse getAppConfig() {
        return AppConfigManager.getInstance().getConfig();
    }

    public static void reset() {
        AppConfigManager.getInstance().reset();
    }

    /**
     * The listener replaces any earlier one held by the shared manager, so only the latest caller
     * is notified.
     */
    public static void refreshWithParams(String host, String appKey, int manifestVersion, String channel, boolean isTest, AppConfigListener listener) {
        AppConfigManager.getInstance().requestConfig(host, appKey, manifestVersion, channel, isTest, listener);
    }

    public static void refreshForFirstLaunch(String host, String appKey, AppConfigListener listener) {
        // Test mode follows whether the runtime reports the FIRST_LAUNCH run mode.
        boolean isTest = QVAppRuntime.isRunMode(QVAppRuntime.RunMode.FIRST_LAUNCH);
        // Same request as refreshWithFlag: manifest version 2 and no channel.
        AppConfigManager.getInstance().requestConfig(host, appKey, 2, null, isTest, listener);
    }

    /**
     * Use this interface to configure appConfig, which will request the app configuration from the server.
     *
     * @param host   your app host
     * @param appKey your app key
     */
    public static void refreshWithFlag(String host, String appKey, boolean isTest, AppConfigListener listener) {
        AppConfigManager.getInstance().requestConfig(host, appKey, 2, null, isTest, listener);
    }
}
