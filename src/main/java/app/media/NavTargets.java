/*
 * String names of navigation destinations; each is a compile-time constant, so callers hold copies
 * of the value and must be recompiled if one changes.
 */
package app.media;

import org.jetbrains.annotations.NotNull;

/**
 * Destination names used for navigation.
 */
public final class NavTargets {


    /**
     * NONE and NONE_TARGET are separate values and never compare equal.
     */
    @NotNull
    public static final String NONE = "NONE";

    @NotNull
    public static final String NONE_TARGET = "NONE_TARGET";

    /**
     * Boot activity destination.
     */
    @NotNull
    public static final String BOOT_ACTIVITY = "bootAct";

    @NotNull
    public static final String FACE_APP_MAIN = "face_app_main";



    /**
     * Home destination.
     */
    @NotNull
    public static final String HOME = "Home";


    /**
     * Success and failure of a fast export are distinct destinations.
     */
    @NotNull
    public static final String FAST_EXPORT_SUCCESS = "fastExportSuccess";

    @NotNull
    public static final String FAST_EXPORT_FAIL = "fastExportFail";

    @NotNull
    public static final String EXTRACT_MUSIC = "extractMusic";



    /**
     * Material detail transition destination.
     */
    @NotNull
    public static final String MATERIAL_DETAIL_TRANSITION = "materialDetailTransition";
}
