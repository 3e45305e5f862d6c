/*
 * priority has no default, so each use must supply it; CLASS retention hides the annotation from
 * runtime reflection.
 */
package meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface TypeInfo {
    int priority();

    String name() default "Default";
}
