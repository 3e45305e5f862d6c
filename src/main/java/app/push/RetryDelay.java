package app.push;

import java.util.concurrent.TimeUnit;

import l10.Observable;
import l10.ObservableSource;
import t10.Function;

/**
 * Emits once after the delay so the upstream is resubscribed.
 */
public class RetryDelay implements Function<Throwable, ObservableSource<?>> {
    public final TokenFetchRetry retry;

    public RetryDelay(TokenFetchRetry retry) {
        this.retry = retry;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        return Observable.P6(retry.retryDelayMs, TimeUnit.MILLISECONDS);
    }
}
