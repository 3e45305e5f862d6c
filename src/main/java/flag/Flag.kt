package flag

/**
 * Marks a field that holds one of a fixed set of state values (the download state of a bean).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class Flag
