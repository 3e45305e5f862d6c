/*
 * Rewrites a throwable's message in place through reflection, so the trace printed later carries
 * crash context. The detailMessage field becomes the old message, then the activity log if it is
 * non-empty, then extraInfo if it is non-empty. The same object is returned.
 */
package app.crash;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class ThrowableUtils {

    public static Throwable appendDetailMessage(Throwable throwable, String extraInfo) {
        // Any reflection failure is swallowed and leaves the message as it was.
        try {
            Field detailMessageField = findField(throwable, "detailMessage");
            if (detailMessageField == null) {
                return throwable;
            }

            detailMessageField.setAccessible(true);

            String detailMessage = (String) detailMessageField.get(throwable);

            RecentLog activityLog = ActivityTracker.activityLog;
            if (activityLog != null && activityLog.size() > 0) {
                detailMessage += activityLog.toString();
            }
            detailMessageField.set(throwable,
                    TextUtils.isEmpty(extraInfo)
                            ? detailMessage
                            : detailMessage + extraInfo);
        } catch (Exception e) {
            // ignore, cannot set, so just ignore it
        }
        return throwable;
    }

    public static Field findField(Object instance, String name) {
        // Walks from the runtime class up through its superclasses and stops before Object, so a
        // field declared on Throwable is found from any subclass. Returns null if no class
        // declares the field.
        for (Class<?> clazz = instance.getClass();  // 获取字节码
             clazz != Object.class;     // 如果是 Object 字节码停止循环
             clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
                // 找不到
            }
        }
        return null;
    }
}
