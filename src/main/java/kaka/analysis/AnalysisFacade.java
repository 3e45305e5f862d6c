/*
 * Offers static entry points that store the enabled flag from the config and forward every call to
 * the AnalysisCore singleton. trackEvent passes through event filtering, trackEventWithParams
 * skips it, and AnalysisCore holds events sent before init in the delay queue.
 */
package kaka.analysis;

import android.app.Application;

import java.util.HashMap;

/**
 * 埋点 SDK 统一对接入口。
 *
 * 调用 {@link #init} 初始化，
 * 随后可通过 {@link #trackEvent} 上报事件。
 */
public class AnalysisFacade {

    public static final String TAG = "KakaAnalysis";

    public static boolean enabled = false;

    /**
     * 初始化 SDK
     */
    public static void init(Application application, InitConfig config) {
        // Read from the config before AnalysisCore.init runs, so it is set even when init returns
        // early on a repeated call.
        enabled = config.enabled;
        AnalysisCore.getInstance().init(application, config);
    }

    /**
     * 过滤事件上报（默认路径）
     */
    public static void trackEvent(String eventId, HashMap<String, String> params) {
        AnalysisCore.getInstance().trackEvent(eventId, params);
    }

    /**
     * 绕过过滤直接上报
     */
    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        AnalysisCore.getInstance().trackRawEvent(eventId, params);
    }

    /**
     * 真实上报开关
     */
    public static void setNetworkEnabled(boolean open) {
        AnalysisCore.getInstance().setNetworkEnabled(open);
    }

    /**
     * 设置用户身份
     */
    public static void setUserId(String userId, long duid) {
        AnalysisCore.getInstance().setUserId(userId, duid);
    }
}
