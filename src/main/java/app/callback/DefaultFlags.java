package app.callback;

/**
 * Every query returns false whatever the target, including null.
 */
public final class DefaultFlags {

    /**
     * 是否支持.
     *
     * @param target 操作对象
     * @return 是否支持
     */
    public static boolean isSupported(StateQuery target) {
        return false;
    }

    /**
     * 是否可编辑
     *
     * @param target 操作对象
     * @return 是否可编辑
     */
    public static boolean isEnabled(StateQuery target) {
        return false;
    }

    /**
     * 是否就绪
     *
     * @param target 操作对象
     * @return 是否就绪
     */
    public static boolean isReady(StateQuery target) {
        return false;
    }

}
