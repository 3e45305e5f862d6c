package app.push;

import android.content.Context;

import t10.Function;
import l10.Observable;
import l20.Schedulers;

/**
 * Builds one channel's token lookup: it runs on the scheduler from Schedulers.e() and retries with
 * TokenFetchRetry while not ready.
 */
public class PushTokenFetcher implements Function<Integer, Observable<PushTokenInfo>> {
    public final PushManager manager;
    public final Context context;

    public PushTokenFetcher(PushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Observable<PushTokenInfo> apply(Integer pushType) {
        return Observable.m3(pushType)
                .b4(Schedulers.e())
                .A3(new TokenLookup(this))
                .S4(new TokenFetchRetry(this));
    }
}
