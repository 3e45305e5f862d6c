package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * multiple tags on a method or class
 * valid on a TYPE or METHOD
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MultiTag {
    // Tags array; one string alone is accepted as a one-element array.
    String[] value();
}
