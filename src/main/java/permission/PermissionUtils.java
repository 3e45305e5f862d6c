/*
 * Static helpers that check runtime, overlay and write-settings permissions and open system
 * settings screens for the current app package. Permission checks go to PermissionChecker, and
 * overlay and write-settings checks go to OverlayPermissionRequest. The request factories wrap an
 * Activity, Fragment, support Fragment or Context in a launcher and pass it to a new request
 * object. The open* methods build settings intents themselves and start them from the host they
 * are given.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import app.nav.launcher.ActivityLauncher;
import app.nav.launcher.ContextLauncher;
import app.nav.launcher.FragmentLauncher;
import app.nav.launcher.SupportFragmentLauncher;
import permissioncheck.PermissionChecker;
import com.elnerex.component.permission.request.OverlayPermissionRequest;
import com.elnerex.component.permission.request.PermissionRequest;

public class PermissionUtils {
    public static final String TAG = "VivaPermission";

    /**
     * 判断是否具有相应的权限
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return true:全部都具有上面权限, false:只要有一项不具有上面权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull List<String> permissions) {
        return PermissionChecker.hasPermissions(context, permissions);
    }

    /**
     * Varargs form of hasPermissions: the arguments are wrapped with Arrays.asList, so
     * hasAllPermissions(ctx, A, B) checks the two-element list [A, B].
     */
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String... permissions) {
        return hasPermissions(context, Arrays.asList(permissions));
    }

    /**
     * 判断是否具有悬浮窗权限
     *
     * @param context The context.
     * @return {@code true} if appearing on top, otherwise {@code false}.
     */
    public static boolean hasOverlayPermission(Context context) {
        // The check is done by OverlayPermissionRequest, and hasWriteSettingsPermission below uses
        // the same class for the write-settings check.
        return OverlayPermissionRequest.canDrawOverlays(context);
    }

    /**
     * 判断是否允许程序有修改/系统系统的权限
     *
     * @param context The context.
     * @return {@code true} if allowed to modify system settings, otherwise {@code false}.
     */
    public static boolean hasWriteSettingsPermission(Context context) {
        return OverlayPermissionRequest.canWriteSettings(context);
    }

    /**
     * The four requestFrom* factories differ only in the launcher wrapped around the host, and
     * each call returns a new overlay request, so no state is shared between requests.
     */
    public static OverlayPermissionRequest requestFromActivity(Activity activity) {
        return new OverlayPermissionRequest(new ActivityLauncher(activity));
    }

    public static OverlayPermissionRequest requestFromFragment(Fragment fragment) {
        return new OverlayPermissionRequest(new FragmentLauncher(fragment));
    }

    public static OverlayPermissionRequest requestFromContext(Context context) {
        return new OverlayPermissionRequest(new ContextLauncher(context));
    }

    public static OverlayPermissionRequest requestFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new OverlayPermissionRequest(new SupportFragmentLauncher(fragment));
    }

    public static void openOverlaySettings(final Activity activity, int requestCode) {
        // Below API 23 (M), or with a null activity, nothing is started, so no result reaches
        // onActivityResult in those cases; the package: URI opens the overlay screen for this app
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openWriteSettings(final Activity activity, int requestCode) {
        // Uses the same guards as openOverlaySettings: below API 23 or with a null activity the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开应用系统设置编辑页面
     */
    public static void openAppSettings(Context ctx) {
        // A null context is ignored. A non-activity context needs FLAG_ACTIVITY_NEW_TASK, which
        // is set below.
        if (null == ctx) {
            return;
        }
        // The URI is built from the scheme, the package name and no fragment, so the details
        // screen opens for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
        intent.setData(uri);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 打开应用系统设置编辑页面
     */
    public static void openAppSettingsForResult(Activity act, int requestCode) {
        if (null == act) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", act.getPackageName(), null);
        intent.setData(uri);
        // The intent is started from the activity itself, so it needs no NEW_TASK flag, and the
        // result returns to act with requestCode.
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开应用系统设置编辑页面
     */
    public static void openAppSettingsForFragment(Fragment fragment, int requestCode) {
        if (null == fragment) {
            return;
        }
        // The package name is read from the host activity, but the intent is started through the
        // fragment, so the result goes to the fragment with requestCode.
        Activity act = fragment.getActivity();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", act.getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 对于support的Fragment
     */
    public static void openAppSettingsForSupportFragment(androidx.fragment.app.Fragment fragment, int requestCode) {
        if (null == fragment) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name comes from the fragment's context rather than its activity, and the
        // result returns to this fragment.
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The settingsFrom* factories mirror requestFrom* but return a PermissionRequest, again
     * wrapping the host in the matching launcher.
     */
    public static PermissionRequest settingsFromActivity(@NonNull Activity activity) {
        return new PermissionRequest(new ActivityLauncher(activity));
    }

    public static PermissionRequest settingsFromFragment(@NonNull Fragment fragment) {
        return new PermissionRequest(new FragmentLauncher(fragment));
    }

    public static PermissionRequest settingsFromContext(@NonNull Context context) {
        return new PermissionRequest(new ContextLauncher(context));
    }

    public static PermissionRequest settingsFromSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return new PermissionRequest(new SupportFragmentLauncher(fragment));
    }
}
