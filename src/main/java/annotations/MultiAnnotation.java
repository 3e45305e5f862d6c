/*
 * Annotation for methods or types that holds an array of strings; it is kept in class files only,
 * not at run time.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * valid on a TYPE or METHOD
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MultiAnnotation {
    String[] value();
}
