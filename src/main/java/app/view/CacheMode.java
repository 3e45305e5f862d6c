/*
 * Annotation, kept at run time so reflection can read it, that chooses a CacheImplementation for
 * its cache element and falls back to HASH_MAP when the element is left out.
 */
package app.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheMode {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
