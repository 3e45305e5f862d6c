/*
 * Callers reach one eagerly built instance through getInstance(). The class has no setter for its
 * provider field, so every caller of getProvider() must handle null.
 */
package app.api;

/**
 * Holds the process's DeviceInfoProvider; getProvider() is null while none is registered (nothing in this tree
 * registers one).
 */
public class ProviderHolder {
    private static final ProviderHolder INSTANCE = new ProviderHolder();

    private DeviceInfoProvider provider;

    public static ProviderHolder getInstance() {
        return INSTANCE;
    }

    public DeviceInfoProvider getProvider() {
        return provider;
    }
}
