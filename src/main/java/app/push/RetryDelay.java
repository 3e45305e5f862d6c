/*
 * Turns each token lookup error into a timer that fires after the retry's delay, which makes
 * retryWhen resubscribe; the error itself is never passed on to the subscriber.
 */
package app.push;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryDelay implements Function<Throwable, ObservableSource<?>> {
    public final TokenFetchRetry retry;

    public RetryDelay(TokenFetchRetry retry) {
        this.retry = retry;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        return Observable.timer(retry.retryDelayMs, TimeUnit.MILLISECONDS);
    }
}
