package common

/** Page metadata read by the page-view logging. */
class PageInfo {
    /** The page's name in behaviour logs. */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.CLASS)
    annotation class Name(val value: String)
}
