/*
 * A repeatable, source-only marker annotation for classes and properties.
 */
package app.parcel

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Tag
