package com.welvilio.face.base.support.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;

/**
 * Builds analytics events describing the resolved country zone and changes between two zones.
 */
@Keep
public class CountryZoneRecord {
    /**
     * 上报国家 zone 初始化事件
     *
     * <ul>
     * <li><b>country</b>  国家代码</li>
     * <li><b>type</b>  定位类型</li>
     * <li><b>zone</b>  所属 zone</li>
     * <li><b>reason</b> 请求原因</li>
     * </ul>
     */
    public static void Dev_Route_Country_Zone_Init(final CountryZone countryZone) {
        // Type must be non-null here because its enum name is recorded.
        HashMap<String, String> mapEvent = new HashMap<>();
        mapEvent.put("country", countryZone.getCountryCode());
        mapEvent.put("type", countryZone.getType().name());
        mapEvent.put("zone", countryZone.getZone());
        mapEvent.put("reason", countryZone.reason);
        UserBehaviorLog.onAliEvent(Consts.Dev_Route_Country_Zone_Init, mapEvent);
    }

    /**
     * 上报切换事件：国家代码，定位类型，zone，国家切换，类型切换，zone 切换
     *
     * <ul>
     * <li><b>country</b>  新国家代码</li>
     * <li><b>type</b>  新定位类型</li>
     * <li><b>zone</b>  新 zone</li>
     * <li><b>countrySwitch</b> 国家相同为 "yes"，否则为 原国家代码 + "&&" + 新国家代码</li>
     * <li><b>typeSwitch</b> 定位类型相同为 "yes"，否则为 原类型 + "&&" + 新类型</li>
     * <li><b>zoneSwitch</b> zone 相同为 "yes"，否则为 原 zone + "&&" + 新 zone</li>
     * </ul>
     */
    public static void Dev_Route_Switch(final CountryZone oldCountryZone, final CountryZone newCountryZone) {
        HashMap<String, String> mapEvent = new HashMap<>();
        mapEvent.put("country", newCountryZone.getCountryCode());
        mapEvent.put("type", newCountryZone.getType().name());
        mapEvent.put("zone", newCountryZone.getZone());

        // An empty old code never counts as the same country, so the first resolution reports a
        // switch, e.g. "&&US" or "null&&US".
        boolean isSameCountry = !TextUtils.isEmpty(oldCountryZone.getCountryCode()) && oldCountryZone.getCountryCode().equals(newCountryZone.getCountryCode());
        mapEvent.put("countrySwitch", isSameCountry ? "yes" : (oldCountryZone.getCountryCode() + "&&" + newCountryZone.getCountryCode()));
        boolean isSameType = oldCountryZone.getType() == newCountryZone.getType();
        // When types differ, the new type must be non-null; a null old type reads "null", e.g. "SIM&&IP" or "null&&SIM".
        mapEvent.put("typeSwitch", isSameType ? "yes" : (String.valueOf(oldCountryZone.getType()) + "&&" + newCountryZone.getType().name()));
        // The old zone must be non-null; a cache-loaded zone is at least an empty string, giving
        // e.g. "&&eu" on change.
        boolean isSameZone = oldCountryZone.getZone().equals(newCountryZone.getZone());
        mapEvent.put("zoneSwitch", isSameZone ? "yes" : (oldCountryZone.getZone() + "&&" + newCountryZone.getZone()));
        UserBehaviorLog.onAliEvent(Consts.Dev_Route_Switch, mapEvent);
    }

    private static class Consts {
        private static final String Dev_Route_Country_Zone_Init      = "Dev_Route_Country_Zone_Init";
        private static final String Dev_Route_Switch                 = "Dev_Route_Switch";
    }
}
