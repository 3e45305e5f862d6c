package app.device2;

/**
 * 结果回调接口
 */
public interface DeviceCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
