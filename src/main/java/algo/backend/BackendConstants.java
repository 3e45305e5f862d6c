/*
 * Shared integer codes: the ERROR_ values are what the dispatcher's backend calls return on
 * failure, and the TYPE_ values key its registry of backend proxies.
 */
package algo.backend;

public final class BackendConstants {
    public static final int ERROR_DEFAULT = 10001;
    public static final int ERROR_PYTORCH = 10002;
    public static final int ERROR_MNN = 10003;
    public static final int ERROR_SNPE = 10004;
    public static final int ERROR_TNN = 10005;

    public static final int TYPE_MNN = 0;
    public static final int TYPE_TNN = 1;
    public static final int TYPE_SNPE = 4;
    public static final int TYPE_PYTORCH = 5;
}
