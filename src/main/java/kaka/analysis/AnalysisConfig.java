package kaka.analysis;

/**
 * Contains the build-time configuration values for the analysis module.
 */
public final class AnalysisConfig {
    /**
     * Compile-time constants for the analysis module; they are inlined into callers, so changing
     * one requires recompiling every user.
     */
    public static final String APP_PACKAGE = "com.kaka.analysis.mobile.ub";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
