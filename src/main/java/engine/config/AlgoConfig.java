/*
 * Compile-time switches for the algorithm layer; as static final constants they are inlined into
 * callers, so changes need recompilation.
 */
package engine.config;

/**
 * 算法模块的编译时配置
 */
@SuppressWarnings("unused")
public final class AlgoConfig {

    /**
     * 是否开启算法层日志（算法以及对应的算法包装层）
     */
    public static final boolean ENABLE_ALGO_LOG = false;

    public static final String ALGO_MANAGER_PACKAGE = "com.dordeno.mobile.engine.algo.algmanager";

    public static final String BUILD_TYPE = "release";
}
