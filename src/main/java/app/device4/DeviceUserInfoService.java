/*
 * Provides the DeviceInfoService implementation, registered with autoInit set, whose user-info
 * lookup simply delegates to the static DeviceApi.getUserInfo.
 */
package app.device4;

import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.device2.DeviceApi;
import device.DeviceInfoService;

@ServiceAnno(value = DeviceInfoService.class,autoInit = true)
public class DeviceUserInfoService implements DeviceInfoService {
    @Override
    public DeviceUserInfo getDeviceUserInfo() {
        return DeviceApi.getUserInfo();
    }
}
