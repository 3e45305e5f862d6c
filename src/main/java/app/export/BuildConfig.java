package app.export;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.velmetix.egm_biz_router";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
