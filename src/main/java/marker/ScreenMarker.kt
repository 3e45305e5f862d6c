package marker

/** Marks an activity as a full screen of the app (as opposed to a transparent helper activity). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenMarker
