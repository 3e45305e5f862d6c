/*
 * Method annotation recorded in class files but not visible through reflection at runtime. It
 * carries a purity flag, false by default, and an optional text value.
 */
package meta.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface PureMethod {
    boolean pure() default false;
    String value() default "";
}
