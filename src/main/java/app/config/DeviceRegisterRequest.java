/*
 * Holds device registration settings; plain public fields with no checks, so unset fields keep
 * their Java defaults of null or false.
 */
package app.config;

import app.device2.EventReporter;

/**
 * 设备注册配置: the settings that DeviceRegister fills and DeviceLoginManager reads.
 */
public class DeviceRegisterRequest {
    /**
     * 当前路由区域
     */
    public String zoneCode;
    /**
     * SIM 国家码
     */
    public String countryCode;
    /**
     * 是否允许收集隐私信息
     */
    public boolean allowCollect;
    public boolean enabled;
    /**
     * 事件上报与注册结果回调
     */
    public EventReporter listener;
}
