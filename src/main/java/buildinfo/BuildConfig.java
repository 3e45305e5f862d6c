package buildinfo;

public final class BuildConfig {
    public static final boolean debug = false;
      public static final String applicationId = "com.dordeno.mobile.component.ai.common";
        public static final String buildType = "release";
        }
