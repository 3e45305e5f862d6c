package soloader;

/**
 * SO 加载插件的配置参数
 */
public final class SoLoaderConfig {
    // SO 依赖所对应的包名
    public static final String SO_PACKAGE_NAME = "com.dordeno.mobile.soloader";

    // 是否是 DEBUG 模式
    public static final boolean DEBUG = false;

    // 构建类型
    public static final String BUILD_TYPE = "release";
}
