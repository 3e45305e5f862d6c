package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that may be the first screen of a process (the launcher, screens that other
 * apps or the system start). CommonActivityLifecycleCallback looks it up at run time; any other
 * activity created before the boot screen has shown restarts the app through RebootActivity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchPermitted {
}
