/*
 * Callback that receives the PermissionRequestHandler once a permission request produces a result.
 */
package permission;

import permissioncheck.PermissionRequestHandler;

public interface PermissionResultListener {
    void onResult(PermissionRequestHandler handler);
}
