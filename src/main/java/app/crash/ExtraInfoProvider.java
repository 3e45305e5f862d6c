package app.crash;

/**
 * Extra info provider
 */
public interface ExtraInfoProvider {
    /**
     * Returned text is appended to the throwable's message before the previous handler runs; null
     * or empty adds nothing.
     */
    String provideExtraInfo(Throwable ex);
}
