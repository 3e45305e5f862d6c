/*
 * Supplies the retryWhen handler for token fetches: every upstream error is flat-mapped through
 * RetryDelay into a 1000 ms timer. There is no cap here; retries stop only when TokenLookup stops
 * throwing.
 */
package app.push;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class TokenFetchRetry implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final PushTokenFetcher fetcher;
    public final int retryDelayMs;

    public TokenFetchRetry(PushTokenFetcher fetcher) {
        this.fetcher = fetcher;
        this.retryDelayMs = 1000;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelay(this));
    }
}
