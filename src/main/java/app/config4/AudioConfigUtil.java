/*
 * Reads and writes three audio settings through the shared FaceConfigPrefs instance, each under
 * its own key constant; each getter supplies a default when its key is unset.
 */
package app.config4;

import app.faceconfig.FaceConfigPrefs;

public class AudioConfigUtil {

    public static final String TEMPLATE_INFO_MISS_IN_DB_FLAG_KEY = "template_info_miss_in_db_flag";

    public static final String ENCODE_KEY = "pref_encode";

    public static final String RECORD_SAMPLE_RATE_KEY = "pref_record_samplerate";

    public static int getRecordSampleRate() {
        // Returns 0 when no rate has been stored, so callers must treat 0 as unset.
        return FaceConfigPrefs.getInstance().getInt(RECORD_SAMPLE_RATE_KEY, 0);
    }

    public static boolean isEncodeEnabled() {
        // Encoding is on by default: true until false is stored.
        return FaceConfigPrefs.getInstance().getBoolean(ENCODE_KEY, true);
    }

    public static boolean isTemplateInfoMissInDb() {
        return FaceConfigPrefs.getInstance().getBoolean(TEMPLATE_INFO_MISS_IN_DB_FLAG_KEY, false);
    }

    public static void setRecordSampleRate(int sampleRate) {
        FaceConfigPrefs.getInstance().putInt(RECORD_SAMPLE_RATE_KEY, sampleRate);
    }

    public static void setTemplateInfoMissInDb(boolean missInDb) {
        FaceConfigPrefs.getInstance().putBoolean(TEMPLATE_INFO_MISS_IN_DB_FLAG_KEY, missInDb);
    }

}
