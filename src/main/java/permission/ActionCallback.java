/*
 * Callback pair reporting whether the user accepted or rejected granting a permission.
 */
package permission;

public interface ActionCallback {
    /**
     * 同意授予权限
     */
    void onAccepted();

    /**
     * 拒绝授予权限
     */
    void onRejected();
}
