/*
 * Sets a boolean field by name through reflection, looking it up on the target's runtime class
 * only and opening access. A missing field or denied access prints the stack trace and leaves the
 * target unchanged.
 */
package app.view.util;

import java.lang.reflect.Field;

public final class ReflectUtils {
    public static void setBooleanField(Object target, String field, boolean value) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            if (f != null) {
                f.setAccessible(true);
                f.setBoolean(target, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

    }
}
