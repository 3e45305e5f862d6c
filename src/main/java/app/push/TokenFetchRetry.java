package app.push;

import l10.Observable;
import l10.ObservableSource;
import t10.Function;

/**
 * Resubscribes after each failure, after a delay of retryDelayMs (1000 ms).
 */
public class TokenFetchRetry implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final PushTokenFetcher fetcher;
    public final int retryDelayMs;

    public TokenFetchRetry(PushTokenFetcher fetcher) {
        this.fetcher = fetcher;
        this.retryDelayMs = 1000;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.l2(new RetryDelay(this));
    }
}
