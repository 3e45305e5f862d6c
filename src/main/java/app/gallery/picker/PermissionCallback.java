package app.gallery.picker;

/**
 * 结果回调接口
 */
public interface PermissionCallback {

    /**
     * 权限
     */
    void onGranted();

    /**
     * 无权限
     */
    void onDenied();

}
