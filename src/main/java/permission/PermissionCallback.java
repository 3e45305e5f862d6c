package permission;

import java.util.List;

/**
 * Receives the outcome of a runtime permission request.
 */
public interface PermissionCallback {


    /**
     * 同意授予权限
     *
     * @param permissions 授予的权限列表
     */
    void onGranted(List<String> permissions);

    /**
     * 拒绝授予权限
     *
     * @param permissions 被拒绝的权限
     */
    void onDenied(List<String> permissions);

    /**
     * Called when the request ends without a grant or deny result.
     */
    void onDismiss();

    /**
     * 拒绝且不再询问
     */
    void onNeverAskAgain();
}
