package app.callback;

/**
 * Always returns false, whatever the instance.
 */
public final class DefaultPredicate {

    /**
     * 是否可用
     *
     * @param instance 组件
     * @return 是否可用
     */
    public static boolean isAvailable(ValidityQuery instance) {
        return false;
    }

}
