/*
 * Holds a country code, a zone and the type of source that produced them, and saves all three to
 * KvStore under fixed keys. Built with autoLoadDB true, it reads back the last saved values;
 * otherwise the fields stay null until set. The string setters ignore empty input, so an existing
 * value is kept. Call save2Local only once a type is set, since it reads the type's int.
 */
package com.welvilio.face.base.support.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.storage.KvStore;

@Keep
public class CountryZone {

    @Keep
    public enum Type {
        USER(1),
        SIM(2),
        IP(3),
        LOCALE(4);

        private int val;

        Type(int val) {
            this.val = val;
        }

        /**
         * Maps a stored int back to its constant; any other value, including the -1 default used
         * when nothing was saved, yields null.
         */
        private static Type getTypeByVal(int val) {
            if (val == USER.val) {
                return USER;
            } else if (val == SIM.val) {
                return SIM;
            } else if (val == IP.val) {
                return IP;
            } else if (val == LOCALE.val) {
                return LOCALE;
            } else {
                return null;
            }
        }
    }
    private Type mType;
    //国家编码
    private String mCountryCode;
    //zone编码
    private String mZone;
    //请求原因
    public String reason;

    public CountryZone() {
        this(false);
    }
    public CountryZone(boolean autoLoadDB) {
        if (autoLoadDB) {
            loadFromCache();
        }
    }

    private void loadFromCache() {
        // A missing type key reads as -1, which maps to null, so an instance that was never saved
        // fails isValid.
        mType = Type.getTypeByVal(KvStore.getInt(Consts.KEY_COUNTRY_ZONE_TYPE, -1));
        mCountryCode = KvStore.getString(Consts.KEY_COUNTRY, "");
        mZone = KvStore.getString(Consts.KEY_ZONE, "");
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public Type getType() {
        return mType;
    }

    public String getZone() {
        return mZone;
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(mCountryCode) || TextUtils.isEmpty(mZone) || mType == null) {
            return false;
        }
        return true;
    }

    public void save2Local() {
        // The type must be non-null here; its int, not its name, is stored so that getTypeByVal
        // can decode it on load.
        KvStore.putInt(Consts.KEY_COUNTRY_ZONE_TYPE, mType.val);
        KvStore.putString(Consts.KEY_COUNTRY, mCountryCode);
        KvStore.putString(Consts.KEY_ZONE, mZone);
    }

    public void setCountryCode(String countryCode) {
        // Null or empty input leaves the previous code in place rather than clearing it.
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        mCountryCode = countryCode;
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setZone(String zone) {
        if (TextUtils.isEmpty(zone)) {
            return;
        }
        mZone = zone;
    }

    @NonNull
    @Override
    public String toString() {
        return "Type: " + mType +
                " mCountryCode: " + mCountryCode +
                " mZone: " + mZone +
                " reason: " + reason;
    }

    /**
     * Keys shared by loadFromCache and save2Local; renaming one leaves earlier saved values
     * unread.
     */
    private static class Consts {
        private static final String KEY_COUNTRY_ZONE_TYPE    = "MKV_KEY_COUNTRY_ZONE_TYPE";
        private static final String KEY_COUNTRY              = "MKV_KEY_COUNTRY_CODE";
        private static final String KEY_ZONE                 = "MKV_KEY_COUNTRY_ZONE";
    }
}
