/*
 * Static helpers over ContextCompat.checkSelfPermission, and the private constructor keeps the
 * class from being instantiated.
 */
package permissioncheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of runtime permissions against the system's grant state.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /**
     * An app that targets a platform before runtime permissions (API 23) holds its permissions from
     * install time.
     */
    public static boolean isGrantedByDefault(@NonNull Context context) {
        return context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M;
    }

    /**
     * Keeps the input order and any duplicates, and an empty array gives an empty result. Every
     * permission not reported as PERMISSION_GRANTED, an unknown name included, counts as denied.
     */
    @NonNull
    public static String[] getDeniedPermissions(@NonNull Context context, @NonNull String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * True when nothing is denied, so an empty list always gives true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull List<String> permissions) {
        return getDeniedPermissions(context, permissions.toArray(new String[0])).length == 0;
    }
}
