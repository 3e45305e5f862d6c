/*
 * Builds string ids from a prefix, the current time in milliseconds and a RandomIndex.next(11, 99)
 * value. Parsing hands the part after the prefix to StringIdParser and returns 0 when the prefix
 * is absent.
 */
package app.clip2;

import android.text.TextUtils;

import app.facedata.RandomIndex;
import app.facedata.StringIdParser;

/**
 * 特效id生成器
 */
public class EffectIdGenerator {

    public static String generateEffectId() {
        return EFFECT_ID_PREFIX + System.currentTimeMillis() + RandomIndex.next(11, 99);
    }

    public static String generateClipId() {
        return CLIP_ID_PREFIX + System.currentTimeMillis() + RandomIndex.next(11, 99);
    }

    public static long parseEffectId(String idStr) {
        // idStr must be non-null here; unlike parseClipId, this method has no emptiness check.
        if (idStr.startsWith(EFFECT_ID_PREFIX)) {
            return StringIdParser.parse(idStr.substring(EFFECT_ID_PREFIX.length()));
        }
        return 0;
    }

    public static long parseClipId(String idStr) {
        if (!TextUtils.isEmpty(idStr) && idStr.startsWith(CLIP_ID_PREFIX)) {
            return StringIdParser.parse(idStr.substring(CLIP_ID_PREFIX.length()));
        }
        return 0;
    }

    public static final String CLIP_ID_PREFIX = "ClipID:";
    public static final String EFFECT_ID_PREFIX = "EffectID:";

}
