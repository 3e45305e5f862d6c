/*
 * Persists media-source state in the preference store named by SP_NAME, one key per item. Flags
 * read false and strings read empty when unset, so a fresh install looks unuploaded, unreported
 * and organic. Response and link caches ignore empty writes and keep the last non-empty value. The
 * fingerprint is generated once and then reused, and attribution is stored as its integer type
 * code and mapped back on read.
 */
package app.mediasource;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.mediasource.model.Attribution;

import app.prefs.PreferenceStore;
import app.prefs.PrefsFactory;

import java.util.UUID;

public class MediaSourceStorage {
    public static final String SP_NAME = "xy_media_source";
    public static final String KEY_UPLOADED = "uploaded";
    public static final String KEY_VCM_DEEPLINK = "vcm_deeplink";
    public static final String KEY_S2S_UPLOADED = "s2s_uploaded";

    public static final String KEY_FACEBOOK_REF = "facebook_ref";
    public static final String KEY_GOOGLE_REF = "google_ref";

    public static final String KEY_FINGERPRINT = "xyfingerprint";

    public static final String KEY_FB_LINK_CACHE = "fblinkcache";
    public static final String KEY_FIREBASE_LINK_CACHE = "firebaselinkcache";

    public static final String KEY_LME_CACHE = "lmecache";

    public static final String KEY_UAC_S2S_RESPONSED = "uacs2sresponsed";

    public static final String KEY_THIRD_LINK_RESPONSED = "thirdlinkresponsed";

    public static final String KEY_THIRD_CALLBACK_OVER = "third_callback_over";
    public static final String KEY_TIKTOK_REPORTED = "is_tiktok_reported";
    public static final String KEY_B_REPORTED = "is_b_reported";
    public static final String KEY_MEDIA_SOURCE_TYPE = "media_source_type";

    /**
     * Created per storage instance from the context; every accessor reads or writes through it.
     */
    public PreferenceStore preferences;

    public MediaSourceStorage(Context context) {
        preferences = PrefsFactory.createPrefs(context, SP_NAME);
    }

    public boolean isS2sUploaded() {
        return preferences.getBoolean(KEY_S2S_UPLOADED, false);
    }
    public void markS2sUploaded() {
        preferences.putBoolean3(KEY_S2S_UPLOADED, true);
    }

    public void setGoogleRef(String ref) {
        preferences.putString3(KEY_GOOGLE_REF, ref);
    }
    public String getGoogleRef() {
        return preferences.getString(KEY_GOOGLE_REF, "");
    }

    public void setFacebookRef(String ref) {
        preferences.putString3(KEY_FACEBOOK_REF, ref);
    }
    public String getFacebookRef() {
        return preferences.getString(KEY_FACEBOOK_REF, "");
    }

    /**
     * synchronized so two first callers cannot generate and store different fingerprints. The
     * value is a random UUID, an underscore and the creation time in milliseconds.
     */
    public synchronized String getFingerprint() {
        String fp = preferences.getString(KEY_FINGERPRINT, "");
        if (TextUtils.isEmpty(fp)) {
            long now = System.currentTimeMillis();
            fp = UUID.randomUUID().toString() + "_" +now ;
            preferences.putString3(KEY_FINGERPRINT, fp);
        }
        return fp;
    }

    public synchronized void setUacS2sResponse(String response) {
        // Null or empty input is skipped, so a blank response never erases a stored one; the other
        // cache setters follow the same rule.
        if (!TextUtils.isEmpty(response))
            preferences.putString3(KEY_UAC_S2S_RESPONSED, response);
    }
    public synchronized String getUacS2sResponse() {
        return preferences.getString(KEY_UAC_S2S_RESPONSED, "");
    }

    public synchronized  void setThirdLinkResponse(String response) {
        if (!TextUtils.isEmpty(response))
            preferences.putString3(KEY_THIRD_LINK_RESPONSED, response);
    }
    public synchronized  String getThirdLinkResponse() {
        return preferences.getString(KEY_THIRD_LINK_RESPONSED, "");
    }


    public synchronized void setLmeCache(String response) {
        if (!TextUtils.isEmpty(response))
            preferences.putString3(KEY_LME_CACHE, response);
    }

    public synchronized String getLmeCache() {
        return preferences.getString(KEY_LME_CACHE, "");
    }



    // -->Facebook相关
    public synchronized void setFbLinkCache(String fbLink) {
        if (!TextUtils.isEmpty(fbLink))
            preferences.putString3(KEY_FB_LINK_CACHE, fbLink);
    }

    public synchronized String getFbLinkCache() {
        return preferences.getString(KEY_FB_LINK_CACHE, "");
    }

    // <--Facebook相关

    // -->Firebase相关
    public synchronized void setFirebaseLinkCache(String fbLink) {
        if (!TextUtils.isEmpty(fbLink))
            preferences.putString3(KEY_FIREBASE_LINK_CACHE, fbLink);
    }

    /**
     * Filled when Firebase returns a link, and read by FirebaseMediaSource on later launches to
     * replay that link without querying Firebase.
     */
    public synchronized String getFirebaseLinkCache() {
        return preferences.getString(KEY_FIREBASE_LINK_CACHE, "");
    }

    // <--Firebase相关

    public void markUploaded() {
        preferences.putBoolean3(KEY_UPLOADED, true);
    }

    /**
     * Set by markUploaded after the server accepts the source report; the manager reads it at init
     * to choose Sleep over inited.
     */
    public boolean isUploaded() {
        return preferences.getBoolean(KEY_UPLOADED, false);
    }

    public void markVcmDeeplink() {
        preferences.putBoolean3(KEY_VCM_DEEPLINK, true);
    }
    public boolean isVcmDeeplink() {
        return preferences.getBoolean(KEY_VCM_DEEPLINK, false);
    }

    public void markThirdCallbackOver() {
        preferences.putBoolean3(KEY_THIRD_CALLBACK_OVER, true);
    }

    public void setTiktokReported(boolean reported) {
        preferences.putBoolean3(KEY_TIKTOK_REPORTED, reported);
    }
    public boolean isTiktokReported() {
        return preferences.getBoolean(KEY_TIKTOK_REPORTED, false);
    }

    public void setBReported(boolean reported) {
        preferences.putBoolean3(KEY_B_REPORTED, reported);
    }
    public boolean isBReported() {
        return preferences.getBoolean(KEY_B_REPORTED, false);
    }


    public boolean isThirdCallbackOver() {
        return preferences.getBoolean(KEY_THIRD_CALLBACK_OVER, false);
    }

    /**
     * Checks presence, not value, so the manager can tell a never-set flag from a stored false and
     * seed it only once.
     */
    public boolean hasTiktokReported() {
        return preferences.contains(KEY_TIKTOK_REPORTED);
    }

    public synchronized void setMediaSourceType(Attribution type) {
        // Stores the integer type code; a null type fails here.
        preferences.putInt3(KEY_MEDIA_SOURCE_TYPE, type.getMediaSourceType());
    }


    public synchronized Attribution getMediaSourceType() {
        // Unset reads default to ORGANIC's code, so a fresh install reports organic.
        return Attribution.Companion.fromType(preferences.getInt(KEY_MEDIA_SOURCE_TYPE, Attribution.ORGANIC.getMediaSourceType()));
    }
}
