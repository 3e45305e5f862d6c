/*
 * All eleven getters return String, the version code included, so every value is handled as text.
 */
package perf.inspector;

/**
 * 业务方提供的应用信息，写入日志包的 app.txt 与上报参数
 */
public interface AppInfoGetter {
    String getVersionName();

    String getVersionCode();

    String getEngineVersion();

    String getAppState();

    String getSign();

    String getDuid();

    String getAuid();

    String getLanguage();

    String getRegion();

    String getExtraString();

    /**
     * 当前工程文件 .prj 的路径，没有时返回空
     */
    String getProjectFilePath();
}
