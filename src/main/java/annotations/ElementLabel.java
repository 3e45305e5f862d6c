package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * label on a method or class
 * valid on a TYPE or METHOD
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ElementLabel {
    // Required label; CLASS retention stores it in class files, not at runtime.
    String value();
}
