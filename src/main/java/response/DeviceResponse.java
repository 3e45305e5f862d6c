/*
 * @Keep keeps this class and its public fields through code shrinking; encryptedData and data sit
 * beside what BaseResponse carries.
 */
package response;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the device register/update endpoints: the payload comes encrypted in encryptedData,
 * and DeviceApiProxy puts its decrypted form in data.
 */
@Keep
public class DeviceResponse extends BaseResponse {

    public String encryptedData;

    public DeviceResponseData data;
}
