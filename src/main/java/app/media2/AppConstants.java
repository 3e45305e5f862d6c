package app.media2;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Ljo/a;",
        "", "<init>", "()V", "base_utils_release"}, k = 1, mv = {1, 4, 2})
public final class AppConstants {
    @NotNull
    public static final String MODE_READ = "r";
    @NotNull
    public static final String MODE_WRITE = "w";
    @NotNull
    public static final String MODE_WRITE_APPEND = "wa";
    @NotNull
    public static final String MODE_READ_WRITE = "rw";
    @NotNull
    public static final String MODE_READ_WRITE_TRUNCATE = "rwt";
    @NotNull
    public static final String TYPE_AUDIO = "audio";
    @NotNull
    public static final String TYPE_IMAGE = "image";
    @NotNull
    public static final String TYPE_VIDEO = "video";
    @NotNull
    public static final String TYPE_DOWNLOAD = "download";
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();
}
