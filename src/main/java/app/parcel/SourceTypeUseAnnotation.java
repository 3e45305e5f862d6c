/*
 * Memberless marker annotation for type uses in Java and Kotlin, with source retention, so the
 * compiler discards it and no class file records it.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE})
public @interface SourceTypeUseAnnotation {
}
