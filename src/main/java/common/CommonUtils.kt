package common

/**
 * Process-wide start-up flags.
 */
object CommonUtils {
    /** Set once the boot screen has shown. */
    @JvmField
    var bootShown = false

    /** When set, activities without @LaunchPermitted pass the lifecycle check. */
    @JvmField
    var skipAnnotationCheck = false
}
