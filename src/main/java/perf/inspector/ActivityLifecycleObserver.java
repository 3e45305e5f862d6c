package perf.inspector;

/**
 * 页面生命周期观察者，提供当前页面名称
 */
public interface ActivityLifecycleObserver {
    /**
     * @return 当前页面名称，未知时为 "unknow"
     */
    String currentPage();
}
