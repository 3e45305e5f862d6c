/*
 * Maps one push type to an Observable that looks up its token on a new thread through TokenLookup
 * and, after each failure, resubscribes once the delay from TokenFetchRetry has passed.
 */
package app.push;

import android.content.Context;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PushTokenFetcher implements Function<Integer, Observable<PushTokenInfo>> {
    public final PushManager manager;
    public final Context context;

    public PushTokenFetcher(PushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Observable<PushTokenInfo> apply(Integer pushType) {
        // One TokenLookup is built per push type and retryWhen reuses it on every resubscription,
        // so its retry count grows across attempts for that type.
        return Observable.just(pushType)
                .observeOn(Schedulers.newThread())
                .map(new TokenLookup(this))
                .retryWhen(new TokenFetchRetry(this));
    }
}
