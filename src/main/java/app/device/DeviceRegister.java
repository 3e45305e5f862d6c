/*
 * Builds a device registration request from privacy consent, the SIM country and the current zone,
 * and hands it to DeviceApi. DeviceApi is enabled only when consent was given. The request's
 * listener forwards events to UserBehaviorLog. On its setLogLevel callback, the listener runs the
 * caller's callback, updates the account and the attribution with the device user id, and
 * broadcasts result 1 or 2 through the static ResultDispatcher. The class also supplies a default
 * tag set.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.face.base.support.AppStateModel;
import com.dordeno.jallarix.common.LogUtils;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.filter.AppContextHolder;
import app.country.CountryCodeUtils;
import app.device2.DeviceApi;
import app.device2.EventReporter;
import app.config.DeviceRegisterRequest;
import app.mediasource.MediaSource;
import app.route.RouteFacade;

public class DeviceRegister {

    public static final String TAG = "a";
    public static ResultDispatcher dispatcher = new ResultDispatcher();

    public interface Callback2 {

        void onRegisterFinished();

    }

    public static void onRegistered(Context context, long duid) {
    }

    public static ResultDispatcher getDispatcher() {
        return dispatcher;
    }

    public static Set getDefaultTags() {
        return buildDefaultTags();
    }

    public static LinkedHashSet<String> createTagSet(Context context) {
        // Anonymous subclass that an instance initializer fills with the default tags, which keep
        // their insertion order.
        return new LinkedHashSet<String>() {
            {
                addAll(getDefaultTags());
            }
        };
    }

    public static Set<String> buildDefaultTags() {
        // Holds exactly the two tags below, in this order.
        Set<String> tags = new LinkedHashSet<>(2);
        tags.add("alluser");
        tags.add("nonsubscriber");
        LogUtils.d(TAG, "tags=" + tags);
        return tags;
    }

    public static void register(Callback2 callback) {

        DeviceRegisterRequest registerRequest = new DeviceRegisterRequest();
        boolean hasAgreePrivacy = AppStateModel.hasAgreePrivacy();
        registerRequest.allowCollect = hasAgreePrivacy;
        String simCountryCode = CountryCodeUtils.getSimCountryCode(AppContextHolder.getContext());
        // When the SIM gives no code or an empty one, countryCode keeps its default.
        if (!TextUtils.isEmpty(simCountryCode)) {
            registerRequest.countryCode = simCountryCode;
        }
        registerRequest.zoneCode = RouteFacade.getCurrentZone().value();
        registerRequest.listener = new EventReporter() {
            @Override
            public void setLogLevel(int i) {
                // Read once so the account update and onRegistered both receive the same id.
                long duid = DeviceApi.getUserInfo().duid;
                if (callback != null) {
                    callback.onRegisterFinished();
                }
                UserBehaviorLog.updateAccount(null, duid);
                MediaSource.refreshAttribution();
                if (i != 1) {
                    if (i == 2) {
                        getDispatcher().notifyResult(2);
                    }
                } else {
                    getDispatcher().notifyResult(1);
                }
                onRegistered(AppContextHolder.getContext(), duid);
            }

            /**
             * 上报事件
             *
             * @param s 事件id
             * @param map 事件参数
             */
            @Override
            public void reportEvent(String s, HashMap<String, String> map) {
                UserBehaviorLog.onKVEvent(s, map);
            }
        };
        // Settings are passed in before enabling. Without consent, the request still goes out with
        // allowCollect false and setEnabled is not called.
        DeviceApi.updateSettings(registerRequest);
        if (hasAgreePrivacy) {
            DeviceApi.setEnabled(true);
        }
    }
}
