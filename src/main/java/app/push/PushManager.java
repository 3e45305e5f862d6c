/*
 * Keeps a registry of PushChannel clients keyed by integer push type and passes lifecycle,
 * quiet-hours, tag and notification calls to every registered client in ascending key order. A
 * sticky rejectPush flag, once set, mutes the message listeners, token-refresh callbacks and
 * notification clearing, and makes every message count as a duplicate. Incoming messages are
 * de-duplicated through a JSON map of message id to arrival time held in PushSupport's storage.
 * Token queries either read the started clients at once or go through PushTokenFetcher, which
 * retries until a client has started. Analytics events are built here and handed to the single
 * IPushEventListener.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.push2.PushChannel;
import app.push2.PushSupport;
import io.reactivex.Observable;
import push.logging.PushLogger;

import org.json.JSONObject;

public class PushManager {
    public static final String EVENT_PUSH_ARRIVE = "Remote_Push_Arrive";
    public static final String EVENT_PUSH_RECEIVE = "Remote_Push_Receive";
    public static final String EVENT_PUSH_RECEIVE_SHOW = "Remote_Push_Receive_Show";
    /**
     *  推送点击
     */
    public static final String EVENT_PUSH_CLICK = "Remote_Push_Click";

    public static final String EVENT_DEV_PUSH_RECEIVE = "Dev_Event_Push_Receive";
    public static final String EVENT_DEV_PUSH_CLICK = "Dev_Event_Push_Click";
    /**
     * 已接收消息id及时间的存储key
     */
    public static final String KEY_PUSH_MESSAGE_LIST = "key_push_message_list";

    /**
     * 消息记录过期时间（秒）
     */
    public static final long MESSAGE_EXPIRE_SECONDS = 60 * 60 * 24 * 3;
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so no thread sees
     * a partly built instance.
     */
    public volatile static PushManager instance = null;
    public volatile static boolean initialized = false;

    public PushTokenRefreshListener tokenRefreshListener;
    public ReReportTokenListener reReportTokenListener;

    /**
     * Keyed by push type; SparseArray keeps its keys sorted, so every loop below visits clients in
     * ascending type order.
     */
    public SparseArray<PushChannel> pushClients = new SparseArray<>();

    public IPushEventListener pushEventListener;
    public IPushMessageListener messageListener;
    public IPushMessageInterceptor messageInterceptor;

    /**
     * Sticky: setRejectPush can turn it on but never back off.
     */
    public boolean rejectPush = false;

    /**
     * Static accessor used by TokenLookup; it returns the raw SparseArray, so callers must cast
     * each entry to PushChannel.
     */
    public static SparseArray getPushClients(PushManager manager) {
        return manager.pushClients;
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Once rejectPush is true the method returns early, so a later call with false cannot
     * re-enable push.
     */
    public void setRejectPush(boolean isRejectPush) {
        if (rejectPush) {
            return;
        }
        rejectPush = isRejectPush;
    }

    /**
     * The hours and minutes go unchanged to each client's setQuietHours; no range check happens
     * here.
     */
    public void setNotDisturbTime(Context context, int startHour, int startMin, int endHour, int endMin) {
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            client.setQuietHours(context, startHour, startMin, endHour, endMin);
        }
    }

    public void setPushTokenRefreshListener(PushTokenRefreshListener listener) {
        tokenRefreshListener = listener;
    }

    public void stopAll(Context ctx) {
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            client.onAppExit(ctx);
        }
    }

    /**
     * A second client registered under the same pushType replaces the first.
     */
    public synchronized void registerClient(int pushType, PushChannel client) {
        pushClients.put(pushType, client);
    }

    /**
     * Records the first sighting of each id with the current time in milliseconds and returns
     * false for it. Missing, empty or unparsable extras, and any storage or parse failure, also
     * give false, so the message is still handled.
     */
    public boolean isDuplicateMessage(String strExtras) {
        // 拒绝推送时直接返回true
        if (rejectPush) {
            return true;
        }
        String unique_messageid = "";
        // The substring check skips JSON parsing for extras that cannot contain the id.
        if (!TextUtils.isEmpty(strExtras) && strExtras.contains("unique_messageid")) {
            try {
                JSONObject jsonObject = new JSONObject(strExtras);
                unique_messageid = jsonObject.optString("unique_messageid");
            } catch (Exception ex) {
                unique_messageid = "";
            }
        }
        if (TextUtils.isEmpty(unique_messageid)) {
            return false;
        }
        boolean isDuplicateMessage = false;

        try {
            String message_list_str = PushSupport.getLogger().getString(KEY_PUSH_MESSAGE_LIST, "");
            JSONObject messageListJsonObj;
            if (TextUtils.isEmpty(message_list_str)) {
                messageListJsonObj = new JSONObject();
            } else {
                messageListJsonObj = new JSONObject(message_list_str);
            }

            // A non-empty stored value means the id was seen before; its stored timestamp is not
            // refreshed.
            if (!TextUtils.isEmpty(messageListJsonObj.optString(unique_messageid))) {
                isDuplicateMessage = true;
                //过期的清除
                List<String> removeKeyList = new ArrayList<String>();
                // Expired entries are pruned only on a duplicate hit, and the pruned set may
                // include the current id, so the copy after that one would count as new.
                Iterator<String> iterator = messageListJsonObj.keys();
                while (iterator.hasNext()) {
                    String keyname = iterator.next();
                    // A non-numeric stored value makes parseLong throw, which jumps to the catch
                    // below, returns false and skips the write back.
                    long time = Long.parseLong(messageListJsonObj.optString(keyname));
                    // Absolute difference in seconds, so future timestamps expire too; e.g. an
                    // entry stored 259,201 s ago (60*60*24*3 = 259,200) is removed, while one
                    // stored exactly 259,200 s ago is kept.
                    long timeOffset = Math.abs(time - System.currentTimeMillis()) / 1000;
                    if (timeOffset > MESSAGE_EXPIRE_SECONDS) {
                        removeKeyList.add(keyname);
                    }
                }
                // Removal waits for a second pass so the keys iterator is not changed while it is
                // being walked.
                for (String keyname : removeKeyList) {
                    messageListJsonObj.remove(keyname);
                }
            } else {
                messageListJsonObj.put(unique_messageid, System.currentTimeMillis());
                isDuplicateMessage = false;
            }

            // The whole map is written back every time, after pruning on a hit and after adding a
            // new id.
            PushSupport.getLogger().putString3(KEY_PUSH_MESSAGE_LIST, messageListJsonObj.toString());
        } catch (Exception ex) {
            isDuplicateMessage = false;
        }

        return isDuplicateMessage;
    }

    /**
     * Returns null when no client is registered for pushType.
     */
    public synchronized PushChannel getPushClient(int pushType) {
        return pushClients.get(pushType);
    }

    public IPushMessageListener getMessageListener() {
        if (rejectPush) {
            return null;
        }
        return messageListener;
    }

    public IPushMessageInterceptor getMessageInterceptor() {
        if (rejectPush) {
            return null;
        }
        return messageInterceptor;
    }

    // 获取token，未就绪时重试
    public Observable<List<PushTokenInfo>> queryPushTokens(Context context) {
        final Context ctxApplicationContext = context.getApplicationContext();
        // Push types are copied into a list first, so clients registered after this call starts
        // are not queried.
        final List<Integer> pushTypes = new ArrayList<>();
        for (int i = 0; i < pushClients.size(); i++) {
            pushTypes.add(pushClients.keyAt(i));
        }
        // concatMap runs one PushTokenFetcher per type in ascending type order, each waiting for
        // the previous to finish; toList then emits a single list, empty if no clients are
        // registered.
        return Observable.fromIterable(pushTypes)
                .concatMap(new PushTokenFetcher(this, ctxApplicationContext))
                .toList()
                .toObservable();
    }

    // 获取已ready的token
    public List<PushTokenInfo> getPushTokenInfos(Context context) {
        Context ctxApplicationContext = context.getApplicationContext();
        List<PushTokenInfo> list = new ArrayList<>();
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            // A client that has not started yields a placeholder PushTokenInfo(0, null), so the
            // list always has one entry per registered client.
            if (client != null && client.started) {
                list.add(new PushTokenInfo(key, client.getPlatformName(ctxApplicationContext)));
            } else {
                list.add(new PushTokenInfo(0, null));
            }
        }
        return list;
    }

    public ReReportTokenListener getReReportTokenListener() {
        return reReportTokenListener;
    }

    public boolean isRejectPush() {
        return rejectPush;
    }

    /**
     * Activity creation is forwarded to each client's onActivityResumed hook.
     */
    public void onActivityCreate(Activity activity) {
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);

            client.onActivityResumed(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);

            client.onActivityPaused(activity);
        }
    }

    /**
     * Events are dropped without notice when no listener is set.
     */
    public void reportEvent(String event, HashMap<String,String> map) {
        if (pushEventListener != null) {
            pushEventListener.onEventReport(event, map);
        }
    }

    /**
     * ReReportTokenListener is told first, then PushTokenRefreshListener; neither runs while push
     * is rejected.
     */
    public final void notifyTokenRefreshed(int pushType) {
        if (rejectPush) {
            return;
        }
        if (reReportTokenListener != null) {
            reReportTokenListener.onReReportToken(pushType);
        }
        if (tokenRefreshListener != null) {
            tokenRefreshListener.onTokenRefreshed(pushType);
        }
    }

    /**
     * The message id goes under the key "type" and the carrier string under "carrier".
     */
    public void reportPushArrive(String pushMsgId, String pushType)
    {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("type", pushMsgId);
        hashMap.put("carrier", pushType);
        reportEvent(EVENT_PUSH_ARRIVE, hashMap);
    }

    public void reportDevPushClick(String pushType, String extras, String token) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("extras", extras);
        hashMap.put("carrier", pushType);
        hashMap.put("token", token);
        reportEvent(EVENT_DEV_PUSH_CLICK, hashMap);
    }

    public void reportDevPushReceive(String pushMsgId, String pushType, String token) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", pushMsgId);
        hashMap.put("carrier", pushType);
        hashMap.put("token", token);
        reportEvent(EVENT_DEV_PUSH_RECEIVE, hashMap);
    }

    /**
     * Each client's onNotificationClicked gets msgId; an exception from one client is printed and
     * the loop goes on to the rest.
     */
    public void clearMessage(Context context, String msgId) {
        if (rejectPush) {
            return;
        }

        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            try {
                client.onNotificationClicked(context, msgId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * type picks the event: 2 reports a click with the formatted pushType as carrier, 1 a
     * receive-show and 0 a receive, both with it as show_result; any other value reports nothing.
     */
    public void reportPushEvent(int type, String pushMsgId, int pushType)
    {
        String event_name = null;
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("type", pushMsgId);
        String strPushType = PushResultFormatter.format(pushType);
        if (type == 2) {
            event_name = EVENT_PUSH_CLICK;
            hashMap.put("carrier", strPushType);
        } else if (type == 1) {
            event_name = EVENT_PUSH_RECEIVE_SHOW;
            hashMap.put("show_result", strPushType);
        } else if (type == 0) {
            event_name = EVENT_PUSH_RECEIVE;
            hashMap.put("show_result", strPushType);

        }
        if(event_name != null) {
            reportEvent(event_name, hashMap);
        }
    }

    public void startPush(Context context) {
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            client.onAppLaunch(context);
        }
    }

    public void setMessageListener(IPushMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setPushEventListener(IPushEventListener pushEventListener) {
        this.pushEventListener = pushEventListener;
    }

    public void setMessageInterceptor(IPushMessageInterceptor interceptor) {
        this.messageInterceptor = interceptor;
    }

    /**
     * Null entries are removed from the caller's set; a null set is logged as empty and passed on.
     */
    public void applyTags(Context context, String alias, LinkedHashSet<String> tags) {
        // Any Throwable from the null check is swallowed, so tagging still goes ahead.
        try {
            if (tags != null && tags.contains(null)) {
                tags.remove(null);
            }
        } catch (Throwable ex) {
        }
        // The logged list ends with a trailing comma; e.g. tags a and b log as "a,b,".
        StringBuilder sb = new StringBuilder();
        for (String tag : tags != null ? tags : new LinkedHashSet<String>()) {
            sb.append(tag);
            sb.append(",");
        }
        PushLogger.trace("applyTags:strAlias=" + alias + ", tags=" + sb.toString());
        for (int i = 0; i < pushClients.size(); i++) {
            int key = pushClients.keyAt(i);
            PushChannel client = pushClients.get(key);
            // Each client gets the caller's own set, already stripped of null, or null if none was
            // given.
            client.setUserTags(context, alias, tags);
        }
    }

    public void setReReportTokenListener(ReReportTokenListener reReportTokenListener) {
        this.reReportTokenListener = reReportTokenListener;
    }
}
