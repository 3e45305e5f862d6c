/*
 * Builds AnalysisData records from the configuration held by AnalysisCore. A PendingEvent becomes
 * a generic event whose params are packed into one encoded string. The fill methods stamp app,
 * device, network and page fields. The page-enter and background-switch events that
 * ActivityTracker uploads are built here too. EventProducer calls fillUserFields or
 * fillCommonFields on its handler thread before persisting. The two fill methods set mostly the
 * same fields but differ in whether device ids are hashed and in which extra fields they add.
 */
package analytics;

import com.kaka.analysis.mobile.ub.core.KakaNetwork;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import app.httpcore.Md5Util;
import common.BsiHelper;
import common.DeviceInfo;
import common.Logger;
import kaka.analysis.AnalysisCore;
import kaka.analysis.InitConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EventHelper {

    private final static String TAG = "KakaEventHelper";

    /**
     * Incremented once per fillUserFields call and not persisted, so it starts at 0 each time the
     * class loads.
     */
    private static long logSequence = 0;


    /**
     * 将PendingEvent转换成AnalysisData
     */
    public static AnalysisData toAnalysisData(PendingEvent pendingEvent) {
        AnalysisData analysisData = new AnalysisData();
        analysisData.log_type = "user";
        analysisData.local_timestamp = pendingEvent.timestamp;
        analysisData.local_time = DeviceInfo.formatTime(analysisData.local_timestamp);
        // Every converted PendingEvent shares this event id; the event's own id goes into arg1.
        analysisData.event_id = 19999;
        analysisData.arg1 = pendingEvent.eventId;

        // Null or empty params leave args unset. Otherwise pairs become key=value joined by
        // commas, each part URL-encoded as UTF-8, e.g. {"a b": "1"} gives a+b=1. Commas inside
        // keys or values are encoded, so they never clash with the separator. Pair order follows
        // HashMap iteration.
        if (pendingEvent.params != null && pendingEvent.params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String key : pendingEvent.params.keySet()) {
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("=");

                try {
                    String value = pendingEvent.params.get(key);
                    // A null value still writes key=, with nothing after the equals sign.
                    if (value != null) {
                        sb.append(URLEncoder.encode(value, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The index check stops a trailing comma after the last pair.
                if (i < pendingEvent.params.size() - 1) {
                    sb.append(",");
                }
                i++;
            }
            analysisData.args = sb.toString();
        }
        return analysisData;
    }

    /**
     * 填充AnalysisData通用部分
     */
    public static void fillCommonFields(AnalysisData analysisData) {
        // Null input is ignored with no effect.
        if (analysisData == null) {
            return;
        }

        // The config is used without a null check, so AnalysisCore must already hold a
        // configuration.
        InitConfig config = AnalysisCore.getInstance().getConfig();

        analysisData.app_id = config.appId + "@android";
        analysisData.app_name = config.appVersion + "_android";
        //appkey
        analysisData.appkey = config.channel;
        //channel
        analysisData.channel = config.userId;

        //product_id
        analysisData.product_id = config.sampleRate;

        analysisData.app_version = DeviceInfo.getVersionName();
        analysisData.app_versioncode = DeviceInfo.getVersionCode();
        analysisData.app_packagename = DeviceInfo.getPackageName();

        // This variant stores the device ids as MD5 hashes; fillUserFields stores them raw.
        if (config.realtimeEnabled) {
            // UTDID对android是加了md5之后再填充
            analysisData.utdid = Md5Util.md5(DeviceInfo.getUtdid());
        }

        analysisData.aei = Md5Util.md5(AnalysisCore.getInstance().getDeviceId());
        analysisData.brand = android.os.Build.BRAND;
        analysisData.device_model = android.os.Build.MODEL;
        analysisData.resolution = DeviceInfo.getWidth() + "*" + DeviceInfo.getHeight();
        analysisData.os = "Android";
        analysisData.os_version = android.os.Build.VERSION.RELEASE;
        analysisData.carrier = KakaNetwork.carrier;
        analysisData.access = KakaNetwork.access;
        analysisData.access_sub = KakaNetwork.accessSub;
        analysisData.network_type = KakaNetwork.getNetworkType();
        // The page is read when the fields are filled on the producer thread, not when the event
        // was created, so it can reflect a later page.
        analysisData.page = ActivityTracker.getCurrentPage();

        // Only the hash of the config timestamp is stored here, while fillUserFields stores the
        // raw value in short_user_id.
        analysisData.short_user_id_md5 = Md5Util.md5(String.valueOf(config.timestamp));
    }


    /**
     * 填充AnalysisData通用部分
     */
    public static void fillUserFields(AnalysisData analysisData) {
        if (analysisData == null) {
            return;
        }

        // Same precondition as fillCommonFields: the configuration must be present.
        InitConfig config = AnalysisCore.getInstance().getConfig();

        analysisData.app_id = config.appId + "@android";
        analysisData.app_name = config.appVersion + "_android";
        //appkey
        analysisData.appkey = config.channel;
        //channel
        analysisData.channel = config.userId;

        //product_id
        analysisData.product_id = config.sampleRate;

        analysisData.app_version = DeviceInfo.getVersionName();
        analysisData.app_versioncode = DeviceInfo.getVersionCode();
        analysisData.app_packagename = DeviceInfo.getPackageName();

        // Only when realtimeEnabled does this variant also set bsi, and the utdid raw.
        if (config.realtimeEnabled) {
            analysisData.bsi = BsiHelper.getBsi();
            analysisData.utdid = DeviceInfo.getUtdid();
        }

        analysisData.aei = AnalysisCore.getInstance().getDeviceId();
        analysisData.brand = android.os.Build.BRAND;
        analysisData.device_model = android.os.Build.MODEL;
        analysisData.resolution = DeviceInfo.getWidth() + "*" + DeviceInfo.getHeight();
        analysisData.os = "Android";
        analysisData.os_version = android.os.Build.VERSION.RELEASE;
        analysisData.carrier = KakaNetwork.carrier;
        analysisData.access = KakaNetwork.access;
        analysisData.access_sub = KakaNetwork.accessSub;
        analysisData.network_type = KakaNetwork.getNetworkType();

        analysisData.session_id = AnalysisCore.getInstance().getSessionId();
        // Example: session id s1 with the counter at 5 gives log_id s1_5 and leaves the counter at
        // 6.
        analysisData.log_id = analysisData.session_id + "_" + logSequence++;
        analysisData.page = ActivityTracker.getCurrentPage();

        analysisData.user_nick = config.deviceId;
        analysisData.short_user_id = config.timestamp;
    }

    /**
     * 生成进入页面事件, 2001
     */
    public static AnalysisData genEnterActivityEvent(String lastPageName, String curPage, long stayTime) {
        AnalysisData data = new AnalysisData();

        data.log_type = "user";
        // Timestamp taken when the event is built, unlike toAnalysisData, which keeps the
        // PendingEvent's own creation time.
        data.local_timestamp = System.currentTimeMillis();
        data.local_time = DeviceInfo.formatTime(data.local_timestamp);
        data.event_id = 2001;

        //arg1: 上一页
        data.arg1 = lastPageName;
        //page: 本页
        data.page = curPage;
        //arg3: 停留时间
        data.arg3 = String.valueOf(stayTime);

        Logger.log(TAG, "genEnterActivityEvent 2001 lastPageName=" + lastPageName
                + ",curPage=" + data.page + ",stayTime=" + stayTime);
        return data;
    }

    /**
     * 生成切换到后台事件, 1010
     */
    public static AnalysisData genSwitchBackgroundEvent(long foreStayTime, long lastBackStayTime) {

        AnalysisData data = new AnalysisData();

        data.log_type = "user";
        data.local_timestamp = System.currentTimeMillis();
        data.local_time = DeviceInfo.formatTime(data.local_timestamp);
        // No page is set here; it is left for whichever fill method runs later.
        data.event_id = 1010;

        //arg1: 前台停留时间
        data.arg1 = String.valueOf(foreStayTime);

        //arg2: 上一次后台停留时间
        data.arg2 = String.valueOf(lastBackStayTime);

        Logger.log(TAG, "genSwitchBackgroundEvent 1010 foreStayTime=" + data.arg1
                + ",lastBackStayTime=" + data.arg2);
        return data;
    }
}
