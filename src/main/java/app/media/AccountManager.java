package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.common2.ChannelHelper;
import ktx.util.ApplicationKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Singleton holding runtime app information:
 * <ul>
 *   <li>App variant (LITE/full)</li>
 *   <li>Version details (code, name, type)</li>
 *   <li>Package metadata (name, targetSdkVersion)</li>
 *   <li>Channel identification</li>
 *   <li>Development/debug feature flags</li>
 * </ul>
 * Data is read once, either via {@link #initialize(Context)} or lazily via {@link #getInstance()}.
 */
public class AccountManager {

    // Singleton instance (volatile + double-checked locking for lazy init).
    public static volatile AccountManager instance;

    // Default version series.
    public static final String DEFAULT_VERSION_SERIES = "316";

    // Package name identifying the LITE variant.
    public static final String PACKAGE_LITE = "com.face.replacer.lite";

    // Keys for build versioning.
    public static final String KEY_BUILD_VERSION_CODE = "buildVersionCode";
    public static final String KEY_LAST_MERGE_VERSION_CODE = "lastMergeVersionCode";
    public static final String KEY_LAST_MERGE_VERSION_NAME = "lastMergeVersionName";

    /**
     * Version type markers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VersionTypeMarker {
    }

    // If a new version type is added, define a new constant here.
    public static final int TYPE_FULL = 0;
    public static final int TYPE_LITE = 1;

    // Manifest meta-data key for the development function flag.
    public static final String META_DEVELOP_FUNCTION = "OpenDevelopFunction";

    // Runtime fields (set during construction).
    public int versionType = TYPE_FULL;
    public int versionCode = 0;
    public String versionName = "0.0.0";
    public String packageName = "";
    public int targetSdkVersion = 0;
    public String channel = "";
    /**
     * Built as versionName + "_" + channel; for example, "1.2.3" and channel "abc" give
     * "1.2.3_abc". The default has the same shape.
     */
    public String fullVersionName = "0.0.0_0";
    /**
     * Static, so every construction with a non-null context overwrites it for all instances.
     */
    public static String versionSeries;
    public boolean developFunctionEnabled = false;

    /**
     * Reads package and metadata information.
     * Any failure results in safe defaults to prevent runtime crashes.
     */
    public AccountManager(Context context) {
        // With a null context every field keeps its default, and versionSeries is not set by this
        // construction.
        if (context == null) {
            return;
        }

        // Determine version type based on package name.
        if (PACKAGE_LITE.equals(context.getPackageName())) {
            // Only the exact LITE package name selects TYPE_LITE; any other package keeps
            // TYPE_FULL.
            this.versionType = TYPE_LITE;
        }

        // Extract version code (safe fallback to 0).
        try {
            // Only NameNotFoundException is caught here, so any other exception escapes the
            // constructor.
            this.versionCode =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
            // Already initialized to 0.
        }

        // Extract version name (safe fallback to default).
        try {
            // The package info is looked up again here. "0.0.0" is kept only when that lookup
            // fails.
            this.versionName =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
            // Already initialized to "0.0.0".
        }

        // Package name
        this.packageName = context.getPackageName();

        // Channel
        this.channel = ChannelHelper.getChannel(context);

        // Build full version string: versionName + "_" + channel
        this.fullVersionName = versionName + "_" + channel;

        // Target SDK version
        try {
            // Every exception is swallowed in this block, so targetSdkVersion stays 0 on any
            // failure.
            ApplicationInfo applicationInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 0);
            if (applicationInfo != null) {
                this.targetSdkVersion = applicationInfo.targetSdkVersion;
            }
        } catch (Exception ignore) {
            // Keep default 0.
        }

        // Development function flag from manifest meta-data.
        try {
            // GET_META_DATA is required, or metaData comes back null. Only NameNotFoundException
            // is caught here.
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // getBoolean returns false when the key is missing or holds a non-boolean
                    // value.
                    developFunctionEnabled = bundle.getBoolean(META_DEVELOP_FUNCTION);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Set default version series.
        versionSeries = DEFAULT_VERSION_SERIES;
    }

    /**
     * Returns the singleton instance using double-checked locking.
     * Explicit initialization via {@link #initialize(Context)} is recommended early in app startup;
     * this lazy getter is provided as a fallback.
     *
     * @return the singleton instance (never null)
     */
    public static AccountManager getInstance() {
        // Double-checked locking; instance is volatile so other threads see it fully constructed.
        // If ApplicationKt.getApp() returns null, the instance has only default values.
        if (null == instance) {
            synchronized (AccountManager.class) {
                if (null == instance) {
                    Context context = ApplicationKt.getApp();

                    instance = new
                            AccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Explicitly initializes the singleton.
     *
     * @param context application context (avoid activity context to prevent leaks)
     */
    public static void initialize(Context context) {
        // Has no effect once any instance exists, including one created lazily by getInstance, so
        // the first context used wins.
        if (null == instance) {
            synchronized (AccountManager.class) {
                if (null == instance) {
                    instance = new AccountManager(context);
                }
            }
        }
    }

    /**
     * Returns the application type.
     * Throws {@link RuntimeException} if the version type is neither {@link #TYPE_FULL} nor {@link #TYPE_LITE}.
     *
     * @return {@link #TYPE_FULL} or {@link #TYPE_LITE}
     */
    @VersionTypeMarker
    public int getVersionType() {
        // Throws for a value of no known type. getVersionTypeValue returns the raw value without
        // this check.
        if (TYPE_FULL != versionType && TYPE_LITE != versionType) {
            throw new RuntimeException("Version type init error.");
        }
        return versionType;
    }

    /**
     * Returns the configured version series label.
     *
     * @return identifier (e.g., "316")
     */
    public String getVersionSeries() {
        return versionSeries;
    }

    // === Read-Only Accessors ===

    /**
     * Returns the application package name.
     *
     * @return package name
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the target Android SDK version from the manifest.
     *
     * @return {@code targetSdkVersion} or {@code 0} if unavailable
     */
    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    /**
     * Returns the numeric version code from the package info.
     *
     * @return version code or {@code 0} if unavailable
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the human-readable version name.
     *
     * @return version name (e.g., "1.2.3")
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns the raw integer version type.
     *
     * @return {@link #TYPE_FULL} or {@link #TYPE_LITE}
     */
    public int getVersionTypeValue() {
        return versionType;
    }

    /**
     * Returns the full version string composed as {@code versionName + "_" + channel}.
     *
     * @return full version identifier
     */
    public String getFullVersionName() {
        return fullVersionName;
    }

    /**
     * Indicates whether development/debug features are enabled
     * (based on {@code meta-data} in AndroidManifest.xml).
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public boolean isDevelopFunctionEnabled() {
        return developFunctionEnabled;
    }
}
