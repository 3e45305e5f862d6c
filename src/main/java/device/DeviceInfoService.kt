/*
 * Has a single nullable getter, so callers must handle the absent case.
 */
package device

import com.dordeno.mobile.platform.device.model.DeviceUserInfo

/** The registered device user (device id and the like); null until the device is registered. */
interface DeviceInfoService {

    fun getDeviceUserInfo(): DeviceUserInfo?
}
