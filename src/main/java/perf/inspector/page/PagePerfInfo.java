/*
 * Two timestamps of one page, both as long milliseconds.
 */
package perf.inspector.page;

/**
 * 页面性能信息：页面开始时间与初始化完成时间（毫秒）
 */
public interface PagePerfInfo {
    long startTime();

    /**
     * @return 初始化完成时间，未记录时为 0
     */
    long initFinishTime();
}
