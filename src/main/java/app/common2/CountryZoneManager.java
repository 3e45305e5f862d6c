/*
 * Decides which country code and service zone the app uses and keeps that choice through
 * save2Local. The constructor takes a pending JSON entry from KvStore if present and clears it.
 * Otherwise, or when the result is invalid, it builds a fresh zone: the SIM country first, then
 * the device locale, then an empty code, with cached current-user values able to override it. A
 * valid LOCALE zone is promoted to SIM when a known SIM country appears. The getters prefer the
 * setting-model country unless the zone type is USER, and updateCountryZone applies later changes
 * according to their source.
 */
package app.common2;

import android.content.Context;
import android.text.TextUtils;

import app.storage.KvStore;
import app.vivasetting.VivaSettingLoader;
import com.welvilio.face.base.support.AppStateModel;
import com.welvilio.face.base.support.CountryCodeConstants;
import com.welvilio.face.base.support.bean.CountryZone;
import com.welvilio.face.base.support.bean.CountryZoneRecord;
import com.welvilio.face.base.support.bean.HelloWorld;
import com.google.gson.Gson;

import java.util.Locale;

import telephony.SimCountryProvider;

public class CountryZoneManager {
    public static final String TAG = "Alex-->CountryZoneMgr";
    public static final String KEY_COUNTRY_ZONE = "key_country_zone";
    /**
     * Its map keys decide which SIM or locale codes count as known, and resolveZone falls back to
     * its getZoneByCountryName.
     */
    public HelloWorld countryZoneTable = new HelloWorld();
    public CountryZone zone;
    /**
     * Stays null unless the setting model supplies a non-empty country; settingZone is filled from
     * it at the same time.
     */
    public String settingCountry;
    public String settingZone;
    /**
     * Read only by the IP branch of updateCountryZone; nothing in this class sets it back to
     * false.
     */
    public boolean effectiveNextStart = false;
    public CountryZoneManager(Context context){
        String json = KvStore.getString(KEY_COUNTRY_ZONE,null);
        if(!TextUtils.isEmpty(json)){
            try{
                Gson gson = new Gson();
                zone = gson.fromJson(json, CountryZone.class);
                zone.save2Local();
                // The key is emptied so the next construction takes the else branch instead of
                // reapplying the same JSON.
                KvStore.putString(KEY_COUNTRY_ZONE,"");
            }catch (Exception e){

            }
            // Reached with null when parsing throws or the JSON yields no object; because of the
            // catch, the KvStore entry is then left in place.
            if(zone == null){
                zone = new CountryZone(true);
            }
        }else {
            zone = new CountryZone(true);
        }
        if(!zone.isValid()){
            zone = createZone(context);
            CountryZoneRecord.Dev_Route_Country_Zone_Init(zone);
            zone.save2Local();
        }else if(zone.getType() == CountryZone.Type.LOCALE){
            String countryCode = SimCountryProvider.getSimCountryCode(context);
            if(!TextUtils.isEmpty(countryCode) && countryZoneTable.getHashMap().containsKey(countryCode)){
                updateCountryZone(countryCode,resolveZone(countryCode), CountryZone.Type.SIM);
            }
        }
        String country = VivaSettingLoader.getSettingModel(context).vivaCountryCode;
        if(!TextUtils.isEmpty(country)) {
            settingCountry = country;
            settingZone = resolveZone(settingCountry);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CountryZone=").append(zone).append(",settingCountry=").append(settingCountry).append(",settingZone=").append(settingZone);
    }
    /**
     * The checks run in order, so a code in ASIA1COUNTRYS gives "asia1" even if it is also on a
     * meast list. Null or empty input gives "asia1". Codes on none of the lists get whatever the
     * table returns.
     */
    public final String resolveZone(String currCountryCode){
        String zone = "asia1";
        if(TextUtils.isEmpty(currCountryCode)){
            zone = "asia1";
        }else if("".equals(currCountryCode)){
            zone = "";
        }else if(CountryCodeConstants.ASIA1COUNTRYS.contains(currCountryCode)){
            zone = "asia1";
        }else if(CountryCodeConstants.MEASTCOUNTRYS.contains(currCountryCode) ||
                AppStateModel.isEUnionCountry(currCountryCode) ||
                AppStateModel.isEuropeNoUnionCountry(currCountryCode)){
            zone = "meast";
        }else {
            zone = countryZoneTable.getZoneByCountryName(currCountryCode);
        }
        return zone;
    }

    public String getCountryCode(){
        // An explicit USER choice beats the setting country; otherwise the setting country wins
        // whenever one was loaded.
        if(zone.getType() == CountryZone.Type.USER || TextUtils.isEmpty(settingCountry)) {
            return zone.getCountryCode();
        }else {
            return settingCountry;
        }
    }

    public String getSettingCountry() {
        return settingCountry;
    }

    public String getSettingZone() {
        return settingZone;
    }

    public String getZone(){
        // Same precedence as getCountryCode, but keyed on settingZone being empty.
        if(zone.getType() == CountryZone.Type.USER || TextUtils.isEmpty(settingZone)){
            return zone.getZone();
        }else{
            return settingZone;
        }
    }

    /**
     * Example: if the SIM reports a code missing from the table and the locale country is in it,
     * the result is type LOCALE with reason "LOCALE". If neither is usable, the code is "" and
     * resolveZone gives "asia1".
     */
    public final CountryZone createZone(Context context){
        CountryZone countryZone = new CountryZone();
        String simCountry = SimCountryProvider.getSimCountryCode(context);
        String localeCountry = Locale.getDefault().getCountry().toUpperCase();
        if(!TextUtils.isEmpty(simCountry) && countryZoneTable.getHashMap().containsKey(simCountry)){
            countryZone.setCountryCode(simCountry);
            countryZone.setType(CountryZone.Type.SIM);
            countryZone.reason = "SIM";
        }else if(!TextUtils.isEmpty(localeCountry) && countryZoneTable.getHashMap().containsKey(localeCountry)){
            countryZone.setCountryCode(localeCountry);
            countryZone.setType(CountryZone.Type.LOCALE);
            countryZone.reason = "LOCALE";
        }else {
            countryZone.setCountryCode("");//默认为asia1区
            countryZone.setType(CountryZone.Type.LOCALE);
            countryZone.reason = "OTHER";
        }
        countryZone.setZone(resolveZone(countryZone.getCountryCode()));
        String userCountry = PreferencesStore.getInstance().getString("App_Route_Cache_CurrentUser_Country",null);
        String userZone = PreferencesStore.getInstance().getString("App_Route_Cache_CurrentUser_Zone",null);
        // Both cached values are read before removal, so they affect only a single createZone
        // call.
        PreferencesStore.getInstance().remove("App_Route_Cache_CurrentUser_Country");
        PreferencesStore.getInstance().remove("App_Route_Cache_CurrentUser_Zone");
        if(!TextUtils.isEmpty(userZone)){
            countryZone.setZone(userZone);
            countryZone.setType(CountryZone.Type.USER);
            countryZone.reason = "USER";
        }
        // A cached country without a cached zone replaces only the code; the type and the zone
        // resolved from the earlier code stay.
        if(!TextUtils.isEmpty(userCountry)){
            countryZone.setCountryCode(userCountry);
        }
        return countryZone;
    }
    public void setEffectiveNextStart(){
        effectiveNextStart = true;
    }
    public void updateCountryZone( String countryCode,String showZone,CountryZone.Type type){
        // A copy of the current values, so CountryZoneRecord gets the before and after state even
        // though zone is changed in place.
        CountryZone old = new CountryZone();
        old.setCountryCode(zone.getCountryCode());
        old.setType(zone.getType());
        old.setZone(zone.getZone());
        switch (type){
            case USER:
                StringBuilder userSb = new StringBuilder();
                userSb.append("updateCountryZone USER old=").append(zone.getCountryCode()).append(",new=").append(countryCode).append(",oldZone=").append(zone.getZone()).append(",newZone=").append(showZone);
                zone.setType(CountryZone.Type.USER);
                zone.setCountryCode(countryCode);
                zone.setZone(showZone);
                CountryZoneRecord.Dev_Route_Switch(old,zone);
                zone.save2Local();
                break;
            case SIM:
                // This branch ignores showZone and derives the zone again from countryCode.
                zone.setCountryCode(countryCode);
                zone.setZone(resolveZone(countryCode));
                zone.setType(CountryZone.Type.SIM);
                CountryZoneRecord.Dev_Route_Switch(old,zone);
                zone.save2Local();
                break;
            case IP:
                // An IP result overrides only a LOCALE zone; for any other type nothing is changed
                // or recorded.
                if(zone.getType() == CountryZone.Type.LOCALE){
                    if(effectiveNextStart){
                        // only persisted for the next start, the current zone stays unchanged
                        CountryZone temp = new CountryZone();
                        temp.setType(CountryZone.Type.IP);
                        temp.setCountryCode(countryCode);
                        temp.setZone(showZone);
                        temp.save2Local();
                    }else {
                        zone.setType(CountryZone.Type.IP);
                        zone.setCountryCode(countryCode);
                        zone.setZone(showZone);
                        zone.save2Local();
                    }
                    // In the deferred case zone still holds the old values here, so the record
                    // shows no change.
                    CountryZoneRecord.Dev_Route_Switch(old,zone);
                    StringBuilder ipSb = new StringBuilder();
                    ipSb.append("updateCountryZone effectiveNextStart=").append(effectiveNextStart).append(" IP old=").append(old.getCountryCode()).append(",new=").append(countryCode).append(",oldZone=").append(old.getZone()).append(",newZone=").append(showZone);
                }
                break;
            default:
                break;
        }
    }
}
