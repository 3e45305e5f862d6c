/*
 * Holds a process-wide flag read through useGateway. It is volatile, so a change made on one
 * thread is seen by readers on others.
 */
package devicecore;

/**
 * Whether device requests go through the gateway paths (GatewayDeviceApi) instead of the direct
 * ones (DeviceApi); direct unless the app turns the gateway on.
 */
public class DeviceConfig {

    public static volatile boolean gateway = false;

    public static boolean useGateway() {
        return gateway;
    }
}
