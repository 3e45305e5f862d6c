package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * multiple labels on a method or class
 * valid on a TYPE or METHOD
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MultiLabel {
    // A single string may be written in place of a one-element array.
    String[] value();
}
