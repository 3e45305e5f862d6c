/*
 * Finds the registered client for a push type and returns its token once that client has started;
 * until then it throws to trigger a delayed retry, and it gives up with a placeholder after its
 * limit.
 */
package app.push;

import app.push2.PushChannel;
import io.reactivex.functions.Function;

// 返回token，未就绪时抛出异常以触发重试
public class TokenLookup implements Function<Integer, PushTokenInfo> {
    public final PushTokenFetcher fetcher;
    public final int maxRetries;
    public int retryCount;

    public TokenLookup(PushTokenFetcher fetcher) {
        this.fetcher = fetcher;
        this.maxRetries = 5;
        this.retryCount = 0;
    }

    @Override
    public PushTokenInfo apply(Integer pushType) throws Exception {
        PushChannel client = (PushChannel) PushManager.getPushClients(fetcher.manager).get(pushType);
        if (client != null && client.started) {
           return new PushTokenInfo(pushType, client.getPlatformName(fetcher.context));
        }
        // 处理重试逻辑（最多重试maxRetries次）
        retryCount++;
        // With maxRetries 5, calls one to five throw, each followed by a 1000 ms wait, and the
        // sixth returns PushTokenInfo(0, null), so an unready client is given up after about five
        // seconds.
        if (retryCount <= maxRetries) {
            throw new Exception("token no ready");
        }
        return new PushTokenInfo(0, null);
    }
}
