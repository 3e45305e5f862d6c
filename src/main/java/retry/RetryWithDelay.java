/*
 * Each upstream error becomes either a timer that triggers resubscription or the final error.
 */
package retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * retryWhen handler: resubscribes up to maxRetries times, each after delayMillis, then passes the
 * error on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final int maxRetries;
    public final long delayMillis;
    /**
     * Never reset, so one instance allows maxRetries retries in total; e.g. with 3, the fourth
     * error ends it. Share an instance only if that limit should be shared.
     */
    public int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (++retryCount <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
