/*
 * A static shortcut to the PushManager singleton; all of the work happens in
 * PushManager.queryPushTokens.
 */
package app.push;

import android.content.Context;

import java.util.List;

import io.reactivex.Observable;

/**
 * Where the token reporter reads the channels' tokens: the registered channels of PushManager,
 * each waited for until its token is ready.
 */
public class PushTokenSource {

    public static Observable<List<PushTokenInfo>> queryPushTokens(Context context) {
        return PushManager.getInstance().queryPushTokens(context);
    }
}
