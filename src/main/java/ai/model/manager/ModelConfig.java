/*
 * Fixed build constants: debugging off, a package name, and release build type.
 */
package ai.model.manager;

public final class ModelConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.dordeno.mobile.component.ai.model";
    public static final String buildType = "release";
}
