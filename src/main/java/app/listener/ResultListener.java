/*
 * A single-method callback; loginType carries the registration result number.
 */
package app.listener;

/**
 * Told the result of a device registration (1 or 2, see app.device.DeviceRegister).
 */
public interface ResultListener {

    void onResult(int loginType);
}
