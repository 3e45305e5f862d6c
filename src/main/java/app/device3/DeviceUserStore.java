/*
 * Persists device identification data in its own preference store. A fingerprint request and
 * device info are kept as JSON in secure-string entries, next to a collect flag and a last-report
 * timestamp. The save methods serialize with Gson and ignore null input. The get methods parse the
 * JSON back and return null when nothing is stored or parsing fails. shouldReport both checks and
 * records the report time, so each call to it changes state.
 */
package app.device3;

import android.text.TextUtils;

import app.device2.DeviceUserBehaviour;
import app.prefs.PreferenceStore;
import app.prefs.PrefsFactory;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

public class DeviceUserStore {

    public static final String PREFS_NAME = "DordeNoDeviceUser";
    public static final String KEY_FINGER_PRINT = "finger_print";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_COLLECT = "collect";
    public static final String KEY_REPORT_TIME = "DDUI_R_T";

    public boolean initialized = false;

    /**
     * Opened once, when the object is constructed, using the context held by the HTTP core.
     */
    public PreferenceStore prefs = PrefsFactory.createPrefs(DordeNoHttpCore.getHttpContext(), PREFS_NAME);

    public void clear() {
        prefs.clear();
    }

    public boolean hasCollect() {
        return prefs.contains(KEY_COLLECT);
    }

    public DeviceRequest getFingerRequest() {
        String content = prefs.getSecureString(KEY_FINGER_PRINT, null);
        // Missing or empty stored text yields null without attempting to parse.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        DeviceRequest request;
        try {
            request = new Gson().fromJson(content, DeviceRequest.class);
        } catch (Throwable throwable) {
            // Any Throwable from parsing is reported and then swallowed, so callers see null just
            // as they would for missing data.
            DeviceUserBehaviour.reportRequestError(throwable);
            request = null;
        }
        return request;
    }

    public DeviceUserInfo getDeviceInfo() {
        String secureString = prefs.getSecureString(KEY_DEVICE, null);
        if (TextUtils.isEmpty(secureString)) {
            return null;
        }
        try {
            return new Gson().fromJson(secureString, DeviceUserInfo.class);
        } catch (Exception err) {
            return null;
        }
    }

    public boolean isCollect() {
        return prefs.getBoolean(KEY_COLLECT, false);
    }

    public boolean shouldReport() {
        long lastReportTime = prefs.getLong(KEY_REPORT_TIME, 0);
        long current = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms, one day. The default of 0 makes the first call return
        // true. For example, a last time of 1,000 and a current time of 86,401,000 differ by
        // exactly one day, which passes. A clock that moved backwards gives a negative difference,
        // which returns false.
        if (current - lastReportTime >= 24 * 60 * 60 * 1000) {
            // Recording the time here means an immediate second call returns false.
            prefs.putLong3(KEY_REPORT_TIME, current);
            return true;
        }
        return false;
    }

    public void saveFingerRequest(DeviceRequest request) {
        if (request == null) return;
        prefs.putSecureString(KEY_FINGER_PRINT, new Gson().toJson(request));
    }

    public void saveDeviceInfo(DeviceUserInfo deviceInfo) {
        if (deviceInfo == null) return;
        prefs.putSecureString(KEY_DEVICE, new Gson().toJson(deviceInfo));
    }

    public void setCollect(boolean isCollect) {
        prefs.putBoolean3(KEY_COLLECT, isCollect);
    }

}
