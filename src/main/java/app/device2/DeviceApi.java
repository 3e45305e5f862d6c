/*
 * Static entry points for device registration and identification, each forwarding to the
 * DeviceLoginManager singleton so callers never hold the manager themselves. start turns on
 * privacy data collection. updateSettings feeds a configuration through the manager's init.
 * setEnabled passes its flag to registerDevice. The getters return the manager's config, user info
 * and uuid, and isReady reports whether that config is enabled.
 */
package app.device2;

import com.dordeno.mobile.platform.device.model.DeviceUserInfo;

import app.config.DeviceRegisterRequest;

/**
 * 设备注册与识别相关的对外接口
 */
public class DeviceApi {

    /**
     * 启动
     */
    public static void start() {
        //允许收集隐私信息
        DeviceLoginManager.getInstance().allowCollectPrivacy();
    }

    /**
     * 注销
     *
     * @param mCallback 结果回调
     */
    public static void unregister(final DeviceCallback mCallback) {
        // The callback is handed on unchanged, and this method adds no handling of its own.
        DeviceLoginManager.getInstance().unregister(mCallback);
    }

    /**
     * 设置是否启用
     *
     * @param enabled 是否启用
     */
    public static void setEnabled(boolean enabled) {
        // The enable flag goes straight to registerDevice, so both true and false take that call.
        DeviceLoginManager.getInstance().registerDevice(enabled);
    }

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public static DeviceRegisterRequest getSettings() {
        return DeviceLoginManager.getInstance().getConfig();
    }

    /**
     * 获取识别到的设备用户信息
     *
     * @return 用户信息
     */
    public static DeviceUserInfo getUserInfo() {
        return DeviceLoginManager.getInstance().getUserInfo();
    }

    /**
     * 获取 uuid
     *
     * @return uuid
     */
    public static String getUuid() {
        return DeviceLoginManager.getInstance().getUuid();
    }

    /**
     * 更新配置信息
     */
    public static void updateSettings(final DeviceRegisterRequest config) {
        // Updating settings goes through the same init call as first-time setup.
        DeviceLoginManager.getInstance().init(config);
    }

    /**
     * 返回是否准备好
     *
     * @return {@code true} 表示准备好
     */
    public static boolean isReady() {
        // Readiness here means only that the manager reports its config as enabled.
        return DeviceLoginManager.getInstance().isConfigEnabled();
    }
}
