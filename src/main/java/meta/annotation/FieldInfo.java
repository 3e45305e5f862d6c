/*
 * Marks fields with a name, a required flag and a description; CLASS retention leaves these
 * unreadable by runtime reflection.
 */
package meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface FieldInfo {
    String name() default "";

    boolean required() default false;

    String desc() default "";
}
