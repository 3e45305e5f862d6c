/*
 * Reports whether the app may read and write external storage, checking both runtime grants and
 * app-op modes.
 */
package app.sysutil;

import androidx.core.app.AppOpsManagerCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

public class StoragePermissionUtil {
    public static boolean hasStoragePermissions(@NonNull Context context) {
        String[] mPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        //6.0 以下已经安装了就能够读写，6.0以上特殊：小于23的不做判断
        if (isLegacyTargetSdk(context) || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : mPermissions) {
            // Each permission must be granted, and its app-op, if it has one, must be in allowed
            // mode (0); the first failure returns false.
            int hasSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            if (hasSelfPermission == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            String op_ret = AppOpsManagerCompat.permissionToOp(permission);
            if (!TextUtils.isEmpty(op_ret)) {
                // noteProxyOp records an access as well as returning the mode.
                int mode = AppOpsManagerCompat.noteProxyOp(context, op_ret, context.getPackageName());
                if (mode != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    //判断目标SDK版本是否小于23
    public static boolean isLegacyTargetSdk(Context context) {
        // A null context counts as legacy, so hasStoragePermissions would return true without any
        // checks.
        if (context == null) {
            return true;
        }
        int targetVersion = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            if (appInfo != null) {
                // 获得目标API版本号
                targetVersion = appInfo.targetSdkVersion;
            }
        } catch (Exception e) {
        }

        // A failed lookup leaves targetVersion at 0, so the app is treated as legacy; e.g.
        // targetSdkVersion 30 gives false.
        return targetVersion >= 23 ? false : true;
    }
}
