package util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Small platform helpers: a method called by reflection, and the PendingIntent of a broadcast
 * with the mutability flag that Android 12 and later require.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** Calls the method on the receiver (null for a static method) with the arguments. */
    public static Object invoke(Method method, Object receiver, Object... args) throws Exception {
        method.setAccessible(true);
        return method.invoke(receiver, args);
    }

    /**
     * A PendingIntent that sends the intent as a broadcast; without a mutability flag it is made
     * immutable.
     */
    public static PendingIntent getPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (flags & PendingIntent.FLAG_IMMUTABLE) == 0
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (flags & PendingIntent.FLAG_MUTABLE) == 0)) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
