package app.push;

/**
 * Called when a channel's token changes so it can be reported again.
 */
public interface ReReportTokenListener {
    /**
     * 重新上报token回调
     * @param pushType push消息通道类型
     */
    void onReReportToken(int pushType);
}
