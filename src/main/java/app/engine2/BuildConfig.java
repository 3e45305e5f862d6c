package app.engine2;

public final class BuildConfig {
	public static final String APPLICATION_ID = "com.dordeno.mobile.engine";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
}
