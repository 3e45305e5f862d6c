package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;

import java.util.List;

import app.prefs.PreferenceStore;
import app.push2.PushSupport;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import push.logging.PushLogger;
import io.reactivex.disposables.Disposable;
import push.TokenReportApi;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports the push tokens of all channels with the local tags, skipping a report whose JSON
 * matches the last success or the request in flight.
 */
public class PushTokenReporter {
    public static final String tagsKey = "tags";
    public static final String registerParamKey = "registerParam";
    public static final String registerTypeKey = "registerType";
    public static final String registerIdKey = "registerId";
    public static final String lastTokenKey = "last_push_token_and_tags";
    /**
     * JSON of the request in flight; cleared on failure so the same content can be sent again.
     */
    public static volatile String lastRequestContent = "";
    public static volatile PushParams pendingParams = null;
    public static void reportTokenAndTags(final Context context, final PushParams params) {
        if (params == null) {
            return;
        }

        // Null params return early, so the anonymous functions below can use params without a
        // check.
        PushTokenSource.queryPushTokens(context).subscribeOn(Schedulers.single()).observeOn(Schedulers.single()).map(new Function<List<PushTokenInfo>, JSONObject>() {
            @Override
            public JSONObject apply(List<PushTokenInfo> pushTokenInfos) throws Exception {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                if (pushTokenInfos != null) {
                    for (PushTokenInfo info : pushTokenInfos) {
                        JSONObject tokenJson = new JSONObject();
                        if (!TextUtils.isEmpty(info.registerId)) {
                            tokenJson.put(registerTypeKey, info.pushType);
                            tokenJson.put(registerIdKey, info.registerId);
                            array.put(tokenJson);
                        }
                    }
                }
                // With no usable token, null is returned and the next step turns it into an error,
                // so nothing is sent.
                if (array.length() < 1) {
                    return null;
                }
                jsonObject.put(registerParamKey, array);
                if (params.localTags != null && params.localTags.size() > 0) {
                    try {
                        // A null tag is removed from the caller's set before the JSON is built; an
                        // exception from that removal is swallowed.
                        if (params.localTags.contains(null)) {
                            params.localTags.remove(null);
                        }
                    } catch (Throwable ex) {
                    }
                    JSONArray tags = new JSONArray();
                    for (String tag : params.localTags) {
                        tags.put(tag);
                    }
                    jsonObject.put(tagsKey, tags);
                }

                // The stored params are read by no code in this file.
                pendingParams = params;

                return jsonObject;
            }
        }).flatMap(new Function<JSONObject, ObservableSource<PushClientResponse>>() {
            @Override
            public ObservableSource<PushClientResponse> apply(JSONObject contentJsonObj) {
                //访问服务器
                if (contentJsonObj == null) {
                    // Failing with an error instead of sending lets onError clear
                    // lastRequestContent.
                    return Observable.error(new Throwable("No Report and Tags Data"));
                }

                //查询上次上报成功后保存的值
                PreferenceStore preferenceStore = PushSupport.getLogger();
                String lastTokenAndTags = preferenceStore.getString(lastTokenKey, "");
                //比较需要上报的值与上次上报的值是否相同
                //如果相同，则放弃上报并且返回Throwable
                String content = "";
                try {
                    content = contentJsonObj.toString();
                    // Both checks are needed: the stored value covers past successes, and
                    // lastRequestContent covers a report still in flight that has not been stored
                    // yet.
                    if (content.equals(lastTokenAndTags) ||
                            content.equals(lastRequestContent)) {
                        return Observable.error(new Throwable("had report same token and tag"));
                    }
                } catch (Throwable ex) {
                }

                // Set before the request so that a second call made meanwhile is dropped as a
                // duplicate.
                lastRequestContent = content;

                //上报并返回PushClientResponse
                PushLogger.trace("reportToken:" + content);

                return TokenReportApi.reportToken(contentJsonObj);
            }
        }).subscribe(new Observer<PushClientResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PushClientResponse pushClientResponse) {
                // Only a response with both success and data stores the content as sent; any other
                // response lets the next call retry.
                if (pushClientResponse.success && pushClientResponse.data) {
                    PushSupport.getLogger().putString3(lastTokenKey, lastRequestContent);
                } else {
                    lastRequestContent = "";
                }
            }

            @Override
            public void onError(Throwable e) {
                // Also reached for the "no data" and "same token" errors, so a dropped duplicate
                // clears the in-flight marker too.
                lastRequestContent = "";
                PushLogger.debug(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
