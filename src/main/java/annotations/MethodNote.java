/*
 * Method-only annotation with one mandatory string value; class-file retention means run-time
 * reflection cannot see it.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * valid on a METHOD
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodNote {
    String value();
}
