/*
 * Tags a parameter, local variable or field with the name of a resource bundle. The bundle name is
 * required, and the annotation is recorded in class files rather than kept for runtime reflection.
 */
package meta.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(
        {ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD}
)
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface ResourceBundleName {
    String resourceBundle();
}
