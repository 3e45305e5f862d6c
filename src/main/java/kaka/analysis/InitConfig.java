/*
 * Holds the settings that AnalysisCore.init copies into its own instance. Realtime and upload
 * default to on, filtering and debug mode default to off, and sampleRate may be null.
 */
package kaka.analysis;

/**
 * SDK 初始化配置。在 {@link AnalysisFacade#init} 时传入。
 */
public class InitConfig {
    public String appId;
    public String channel;
    public String userId;
    public String appVersion;
    public String deviceId;
    public long timestamp;
    public boolean enabled;
    public boolean realtimeEnabled = true;
    public boolean uploadEnabled = true;
    public Integer sampleRate;
    public boolean filterEnabled = false;
    public boolean debugMode = false;
}
