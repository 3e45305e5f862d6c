/*
 * Turns device, request and error details into string maps and sends them as named events through
 * one static EventReporter. init must run first to set that reporter from the config's listener.
 * Until then, or whenever the listener is null, every report method returns at once without
 * building anything. reportNewInstallOrUpgrade also updates the install version store, and that
 * stored state decides which event, if any, a later call sends.
 */
package app.device2;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import java.util.HashMap;

import app.config.DeviceRegisterRequest;
import app.device3.InstallVersionStore;
import app.identity.OaidHelper;
import app.sysutil.DeviceInfoUtil;

public class DeviceUserBehaviour {
    public final static String LOG_TAG = "DeviceUserBehaviour";

    /**
     * Shared sink for every report method and assigned by init. While it is null, all reporting is
     * off.
     */
    public static EventReporter reporter;

    /**
     * Sends an event only when both model strings are non-empty and differ. Equal, null or empty
     * values send nothing.
     */
    public static void reportModelChange(String model1, String model2) {
        if (null == reporter) {
            return;
        }
        if (TextUtils.isEmpty(model1) || TextUtils.isEmpty(model2)) {
            return;
        }
        if (!model1.equals(model2)) {
            HashMap<String, String> map = new HashMap<>();
            // For example, "A" and "B" become "---A---B---".
            String des = "---" + model1 + "---" + model2 + "---";
            map.put("result", des);
            reporter.reportEvent("Dev_Device_Change_Device_Model", map);
        }
    }

    public static void reportCheckReason(boolean isCheck, String message) {
        if (null == reporter) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The flag is stored as "true" or "false". A null message is put as a null value, which
        // HashMap allows.
        map.put("needCheck", String.valueOf(isCheck));
        map.put("reason", message);
        reporter.reportEvent("Dev_Device_Check_Reason", map);
    }

    public static void reportRequestError(Throwable throwable) {
        if (null == reporter) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("throwable", throwable.getClass().getName());
        map.put("msg", throwable.getMessage());
        // Keeps at most the four top frames as stack0 to stack3. A two-frame trace yields only
        // stack0 and stack1, and an empty trace yields neither.
        StackTraceElement[] mStack = throwable.getStackTrace();
        if (mStack.length > 0) {
            map.put("stack0", mStack[0].toString());
        }
        if (mStack.length > 1) {
            map.put("stack1", mStack[1].toString());
        }
        if (mStack.length > 2) {
            map.put("stack2", mStack[2].toString());
        }
        if (mStack.length > 3) {
            map.put("stack3", mStack[3].toString());
        }
        reporter.reportEvent("Dev_Device_Get_Device_Request_Error", map);
    }

    public static void reportInstallError(Throwable throwable) {
        if (null == reporter) {
            return;
        }
        // Builds the same fields as reportRequestError, but any exception while building or
        // sending is printed here instead of reaching the caller.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("throwable", throwable.getClass().getName());
            map.put("msg", throwable.getMessage());
            StackTraceElement[] mStack = throwable.getStackTrace();
            if (mStack.length > 0) {
                map.put("stack0", mStack[0].toString());
            }
            if (mStack.length > 1) {
                map.put("stack1", mStack[1].toString());
            }
            if (mStack.length > 2) {
                map.put("stack2", mStack[2].toString());
            }
            if (mStack.length > 3) {
                map.put("stack3", mStack[3].toString());
            }
            reporter.reportEvent("Dev_Device_New_Install_OR_Upgrade_Error", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reportRegister(DeviceRequest deviceRequest, boolean result,
                                      int code,
                                      String errorMessage,
                                      Throwable throwable) {

        if (null == reporter) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // An empty or null identifier is recorded as the literal text "null", so each of these
        // four keys always gets a non-empty value.
        map.put("uuidValue", TextUtils.isEmpty(deviceRequest.getUuid()) ? "null" : deviceRequest.getUuid());
        map.put("androididValue", TextUtils.isEmpty(deviceRequest.getDeviceId()) ? "null" : deviceRequest.getDeviceId());
        map.put("adidValue", TextUtils.isEmpty(deviceRequest.getIdfaId()) ? "null" : deviceRequest.getIdfaId());
        map.put("oaidValue", TextUtils.isEmpty(deviceRequest.getOaid()) ? "null" : deviceRequest.getOaid());
        map.put("collect", String.valueOf(result));
        // The errorMessage argument is stored under "from".
        map.put("from", errorMessage);
        // A non-negative code is kept as its number and a negative one becomes "false". For
        // example, 200 gives "200", 0 gives "0" and -1 gives "false".
        map.put("success", code >= 0 ? String.valueOf(code) : "false");
        if (null != throwable) {
            // Present only when a throwable is given, written as simple class name, a dash, then
            // the message. For example, "IOException-timeout".
            map.put("error", throwable.getClass().getSimpleName() + "-" + throwable.getMessage());
        }
        reporter.reportEvent("Dev_Device_Register", map);
    }

    public static void reportUnionInfo() {
        if (null == reporter) {
            return;
        }
        // Screen values come from the resources of the HTTP core's context, so that context must
        // be available before this is called.
        Resources mResource = DordeNoHttpCore.getHttpContext().getResources();
        DisplayMetrics mDisplayMetrics = mResource.getDisplayMetrics();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("brand", Build.BRAND);
        map.put("deviceModel", Build.MODEL);
        // For example, a 1080 by 2400 display gives "{1080,2400}" and a screenArea of "2592000".
        // The product is computed in int.
        map.put("screenSize", "{" + mDisplayMetrics.widthPixels + "," + mDisplayMetrics.heightPixels + "}");
        map.put("screenArea", String.valueOf(mDisplayMetrics.widthPixels * mDisplayMetrics.heightPixels));
        map.put("system", "Android");
        map.put("sysRoot", String.valueOf(DeviceInfoUtil.isRooted()));
        map.put("memSize", DeviceInfoUtil.getTotalMemoryMb());
        map.put("diskSpace", DeviceInfoUtil.getDiskSpaceMb());
        map.put("sysBoottime", DeviceInfoUtil.getBootTime());
        map.put("simCarrier", DeviceInfoUtil.getSimCountryCode());
        map.put("idfaId", DeviceInfoUtil.getAdvertisingId());
        map.put("oaid", OaidHelper.getOaid());
        map.put("fingerPrint", Build.FINGERPRINT);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("display", Build.DISPLAY);
        map.put("hardware", Build.HARDWARE);
        map.put("abi", Build.CPU_ABI);
        map.put("abi2", Build.CPU_ABI2);
        map.put("board", Build.BOARD);
        map.put("density", String.valueOf(mDisplayMetrics.density));
        map.put("cameraNum", DeviceInfoUtil.getCameraCount());
        reporter.reportEvent("Dev_Device_Union_Info", map);
    }

    /**
     * Normalises identifiers like reportRegister, but records the code as given, negatives
     * included, with no "false" substitution.
     */
    public static void reportUpdate(DeviceRequest deviceRequest, int code, String from, Throwable throwable) {
        if (null == reporter) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uuidValue", TextUtils.isEmpty(deviceRequest.getUuid()) ? "null" : deviceRequest.getUuid());
        map.put("androididValue", TextUtils.isEmpty(deviceRequest.getDeviceId()) ? "null" : deviceRequest.getDeviceId());
        map.put("adidValue", TextUtils.isEmpty(deviceRequest.getIdfaId()) ? "null" : deviceRequest.getIdfaId());
        map.put("oaidValue", TextUtils.isEmpty(deviceRequest.getOaid()) ? "null" : deviceRequest.getOaid());
        map.put("code", String.valueOf(code));
        map.put("from", from);
        if (null != throwable) {
            map.put("error", throwable.getClass().getSimpleName() + "-" + throwable.getMessage());
        }
        reporter.reportEvent("Dev_Device_Update", map);
    }

    public static void reportDeactivate(String uuid, String identify, String idfaId) {
        if (null == reporter) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Values are put as passed, without the "null" substitution used by the register and
        // update events.
        map.put("uuid", uuid);
        map.put("androidid", identify);
        map.put("adid", idfaId);
        reporter.reportEvent("Dev_Device_deactivate", map);
    }

    public static void reportNewInstallOrUpgrade(DeviceRequest deviceRequest) {
        if (null == reporter) {
            return;
        }
        // Whether an install flag was already saved decides between the new-install event and the
        // upgrade check.
        InstallVersionStore store = InstallVersionStore.getInstance();

        // 新安装
        if (!store.isInstalled()) {
            // 保存标志位 & 版本号
            store.saveInstallVersion();
            // Both the install version and the current version are saved before the event is sent,
            // so a later call takes the upgrade branch.
            store.saveCurrentVersion();

            HashMap<String, String> map = new HashMap<>();
            // Identifiers are put raw here, so null ones stay null instead of becoming "null".
            map.put("adid", deviceRequest.getIdfaId());
            map.put("oaid", deviceRequest.getOaid());
            map.put("androidid", deviceRequest.getDeviceId());
            map.put("uuid", deviceRequest.getUuid());
            map.put("countryCode", deviceRequest.getCountryCode());

            reporter.reportEvent("Device_New_Install", map);
        } else {
            // Read before saveCurrentVersion overwrites it, so the comparison and fromVersion use
            // the previous value. Swapping these two lines would lose it.
            long currentVersion = store.getCurrentVersion();
            store.saveCurrentVersion();
            // 升级
            if (currentVersion < InstallVersionStore.getAppVersionCode()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("adid", deviceRequest.getIdfaId());
                map.put("oaid", deviceRequest.getOaid());
                map.put("androidid", deviceRequest.getDeviceId());
                map.put("uuid", deviceRequest.getUuid());
                map.put("countryCode", deviceRequest.getCountryCode());
                map.put("fromVersion", String.valueOf(currentVersion));

                reporter.reportEvent("Device_Upgrade", map);
            }
        }
    }

    public static void init(DeviceRegisterRequest config) {
        // A config whose listener is null turns all reporting off. A null config throws
        // NullPointerException.
        reporter = config.listener;
    }

}
