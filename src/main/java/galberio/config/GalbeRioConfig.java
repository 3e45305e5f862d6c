package galberio.config;

/**
 * Build configuration values for the face swap module.
 */
public final class GalbeRioConfig {
    /**
     * Compile-time constants for the face swap module; callers inline them.
     */
    public static final boolean DEBUG_ENABLED = false;
    public static final String APP_ID = "com.dordeno.mobile.component.ai.faceforswap";
    public static final String BUILD_TYPE = "release";
}
