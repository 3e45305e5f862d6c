/*
 * Builds flat string maps from deep-link, short-link, install and attribution data and hands each
 * one to a single shared MediaSourceListener under a fixed event name. setListener stores that
 * listener in a static field, and every report method reads it. Most methods return quietly while
 * it is null. Several events carry costTime, the milliseconds since
 * MediaSourceManager.getStartTime(). Two static flags limit the AF and B new-user events to one
 * send each while the flags stay true.
 */
package app.analytics;

import android.text.TextUtils;

import app.mediasource.MediaSourceListener;
import app.mediasource.MediaSourceManager;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.mediasource.version._MediaSourceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ShareAnalytics {
    /**
     * Shared by every report method. setListener replaces it, and because it is public it can also
     * be assigned directly.
     */
    public static MediaSourceListener listener;

    /**
     * A flag is set to true only just before its event is sent, and nothing in this class sets it
     * back to false.
     */
    public static boolean bNewUserReported = false;
    public static boolean afNewUserReported = false;

    public static void reportDeeplinkAction(HashMap<String, String> call) {
        try {
            String todoCode = call.get("todocode");
            JSONObject todoCodeJson = new JSONObject(todoCode);
            // optInt gives 0 when "a" is absent; for example {"a":3} yields "3".
            int action = todoCodeJson.optInt("a", 0);
            HashMap<String, String> map = new HashMap<>();
            map.put("Lme_action", "" + action);
            // Elapsed milliseconds since start: with a start of 1000 and a current time of 3500
            // this is "2500".
            map.put("costTime", "" + (System.currentTimeMillis() - MediaSourceManager.getStartTime()));
            listener.onEvent("Deeplink_Action", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds costTime to the caller's map itself, so the map must be mutable, and sends that same
     * map. There is no listener check, so the listener must already be set.
     */
    public static void reportLmeData(HashMap<String, String> call) {
        call.put("costTime", "" + (System.currentTimeMillis() - MediaSourceManager.getStartTime()));
        listener.onEvent("Dev_Event_Lme_Data", call);
    }

    public static void setListener(MediaSourceListener listener) {
        ShareAnalytics.listener = listener;
    }

    /**
     * code and message are added only when a response exists; uuid and action are added only when
     * its data also exists. String.valueOf turns null fields into the text "null".
     */
    public static void reportShareLinkGenerate(String longLink, ShortLinkResponse shortLinkResponse) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("longLink", longLink);

        if(shortLinkResponse != null){
            map.put("code", String.valueOf(shortLinkResponse.code));
            map.put("message", String.valueOf(shortLinkResponse.message));
        }
        if(shortLinkResponse != null){
            ShortLinkResponse.Data data = shortLinkResponse.data;
            if(data != null){
                map.put("uuid", String.valueOf(data.shortUrl));
                map.put("action", String.valueOf(shortLinkResponse.data.count));
            }
        }

        listener.onEvent("Dev_Share_Link_Generate", map);
    }

    /**
     * The shortLinkId argument is sent under the key "longLink". The parameter fields are copied
     * as they are, so null values stay null in the map.
     */
    public static void reportRestoreLongLink(String shortLinkId, ShareLinkParams shareLinkParams) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("longLink", shortLinkId);
        if (shareLinkParams != null) {
            map.put("mediaSource", shareLinkParams.mediaSource);
            map.put("appName", shareLinkParams.appName);
            map.put("domain", shareLinkParams.domain);
            map.put("campaign", shareLinkParams.campaign);
            map.put("adset", shareLinkParams.adset);
            map.put("ad", shareLinkParams.ad);
            map.put("extra", shareLinkParams.extra);
        }

        listener.onEvent("Dev_Restore_Long_Link", map);
    }

    /**
     * Same set of parameter fields as the long-link restore, keyed by the referer string instead.
     */
    public static void reportRestoreReferer(String referer, ShareLinkParams shareLinkParams) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("referer", referer);
        if (shareLinkParams != null) {
            map.put("mediaSource", shareLinkParams.mediaSource);
            map.put("appName", shareLinkParams.appName);
            map.put("domain", shareLinkParams.domain);
            map.put("campaign", shareLinkParams.campaign);
            map.put("adset", shareLinkParams.adset);
            map.put("ad", shareLinkParams.ad);
            map.put("extra", shareLinkParams.extra);
        }

        listener.onEvent("Dev_Restore_Referer", map);
    }

    /**
     * Merges the response status, the resolved URLs and count from its data, and the parsed link
     * parameters; each group is added only when its source is non-null.
     */
    public static void reportShareLinkRestore(String shortLinkId, ShareLinkParams shareLinkParams, ShortLinkResponse shortLinkResponse) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("shortLinkId", shortLinkId);

        if(shortLinkResponse != null){
            map.put("code", String.valueOf(shortLinkResponse.code));
            map.put("message", String.valueOf(shortLinkResponse.message));
        }

        if (shortLinkResponse != null && shortLinkResponse.data != null){
            map.put("longLink", String.valueOf(shortLinkResponse.data.longUrl));
            map.put("uuid", String.valueOf(shortLinkResponse.data.shortUrl));
            map.put("action", String.valueOf(shortLinkResponse.data.count));
        }

        if (shareLinkParams != null) {
            map.put("mediaSource", shareLinkParams.mediaSource);
            map.put("appName", shareLinkParams.appName);
            map.put("domain", shareLinkParams.domain);
            map.put("campaign", shareLinkParams.campaign);
            map.put("adset", shareLinkParams.adset);
            map.put("ad", shareLinkParams.ad);
            map.put("extra", shareLinkParams.extra);
        }

        listener.onEvent("Dev_Share_Link_Restore", map);
    }

    /**
     * The flag is set before the keys are copied, so even an empty map uses up the single send. A
     * call made while the listener is null does not use it up.
     */
    public static void reportAfNewUser(Map<String, Object> conversionData) {
        if (conversionData == null || afNewUserReported || listener == null) {
            return;
        }

        afNewUserReported = true;
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> it = conversionData.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Drops entries with an empty key or a null value; other values are turned into text,
            // so Integer 7 becomes "7".
            if (TextUtils.isEmpty(key) || conversionData.get(key) == null) {
                continue;
            }
            map.put(key, String.valueOf(conversionData.get(key)));
        }
        listener.onEvent("User_Source_AF_New_User_From", map);
    }

    /**
     * Sends the whole JSON object as one "origin" string rather than splitting it into keys.
     */
    public static void reportBNewUser(JSONObject dataJson) {
        if (dataJson == null || bNewUserReported || listener == null) {
            return;
        }

        bNewUserReported = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("origin", dataJson.toString());
        listener.onEvent("User_Source_B_New_User_From", map);
    }

    public static void reportCacheData(String cache, int type) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("cache", cache);
        map.put("type", "" + type);
        map.put("costTime", "" + (System.currentTimeMillis() - MediaSourceManager.getStartTime()));
        listener.onEvent("User_Source_Cache_Data", map);
    }

    public static void reportDeepLinkShow(Attribution attribution, String vcmId, String todoCode, String todoContent) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> onEventMap = new HashMap<>();
        if (attribution != null) {
            onEventMap.put("msName", attribution.getMediaSourceName());
            onEventMap.put("msType", String.valueOf(attribution.getMediaSourceType()));
        }
        onEventMap.put("msVcmId", vcmId);
        onEventMap.put("msTodoCode", todoCode);
        onEventMap.put("msTodoContent", todoContent);

        listener.onEvent("User_Source_DeepLink_Show", onEventMap);
    }

    public static void reportDeeplinkInfo(boolean success, String type, String origin, Throwable throwable) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("result", String.valueOf(success));
        // An empty or null type is sent as the literal text "null".
        map.put("upload_source", TextUtils.isEmpty(type) ? "null" : type);
        map.put("origin", origin);
        if (throwable != null) {
            // Formatted as class name, a dash, then the message: an IOException with message
            // "timeout" gives "IOException-timeout", and a null message gives "IOException-null".
            map.put("errorMsg", throwable.getClass().getSimpleName() + "-" + throwable.getMessage());
        }
        map.put("costTime", "" + (System.currentTimeMillis() - MediaSourceManager.getStartTime()));

        listener.onEvent("User_Source_Deeplink_Info", map);
    }

    /**
     * Both attributions are read directly, so both must be non-null once a listener is set.
     */
    public static void reportDiffAttribution(Attribution mediaSourceAttributionUse, Attribution mediaSourceAttribution) {
        if (listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("mediaSourceNameUse", mediaSourceAttributionUse.getMediaSourceName());
        map.put("mediaSourceName", mediaSourceAttribution.getMediaSourceName());
        listener.onEvent("User_Source_Diff_Attribution", map);
    }

    /**
     * 上报 New Install 或 Upgrade Launch
     */
    public static void reportNewInstall(_MediaSourceInfo msi) {
        if (msi == null || listener == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("installTime", String.valueOf(msi.installTime));
        map.put("installVersionName", String.valueOf(msi.installVersionName));
        map.put("installVersionCode", String.valueOf(msi.installVersionCode));

        // Only the first-install and upgrade launch types send an event; for any other type the
        // map is built but nothing is sent.
        if (msi.launchType == _MediaSourceInfo.Type.FirstInstallLaunch) {
            listener.onEvent("User_Source_New_Install", map);
        } else if (msi.launchType == _MediaSourceInfo.Type.UpgradeLaunch) {
            listener.onEvent("User_Source_Upgrade_Launch", map);
        }
    }

    /**
     * A first attempt, reported with retryCount 0.
     */
    public static void reportOriginalInfo(boolean result, From type, String origin) {
        reportOriginalInfoWithRetry(result, type, origin, 0);
    }

    /**
     * type must be non-null because name() is called on it. An empty or null origin is sent as
     * "unknow".
     */
    public static void reportOriginalInfoWithRetry(boolean result, From type, String origin, int retryCount) {
        if (listener != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", String.valueOf(result));
            map.put("type", type.name());
            map.put("origin", TextUtils.isEmpty(origin) ? "unknow" : origin);
            map.put("retryCount", "" + retryCount);
            map.put("costTime", "" + (System.currentTimeMillis() - MediaSourceManager.getStartTime()));
            listener.onEvent("User_Source_Original_Info", map);
        }
    }

    /**
     * attributionResult and its attribution must be non-null. The deep-link config fields are
     * added only when a config is present.
     */
    public static void reportReturnInfo(AttributionResult attributionResult) {
        if(listener == null){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(attributionResult.getAttribution().getMediaSourceType()));
        map.put("media_source_name", attributionResult.getAttribution().getMediaSourceName());
        map.put("from", attributionResult.getFrom().name());
        map.put("origin", attributionResult.getOrigin());
        if (attributionResult.getDeepLinkConfigVO() != null){
            map.put("vcmId", String.valueOf(attributionResult.getDeepLinkConfigVO().vcmId));
            map.put("todoCode", attributionResult.getDeepLinkConfigVO().todocode);
            map.put("todoContent", attributionResult.getDeepLinkConfigVO().todocontent);
            map.put("extraStr", attributionResult.getDeepLinkConfigVO().extra);
        }
        listener.onEvent("User_Source_Return_Info", map);
    }
}
