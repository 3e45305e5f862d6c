/*
 * Marks fields with a name and a description; CLASS retention keeps it in class files, out of
 * reach of runtime reflection.
 */
package meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface DeprecatedFieldInfo {
    String name() default "";
    String desc() default "No desc.";
}
