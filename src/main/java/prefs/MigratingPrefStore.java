/*
 * Combines two SpStores: primary under the new file name, and legacy under an old one. Every
 * getter prefers primary. When a key is found only in legacy, its value is copied into primary and
 * the legacy entry is deleted; when both stores hold it, primary's value wins and the legacy copy
 * is still deleted. Every writer first removes the key from legacy and then writes to primary.
 * Keys therefore move over one by one as they are read or written, and once moved a key lives only
 * in primary.
 */
package prefs;

import android.content.Context;

import androidx.annotation.Nullable;
import codec.KeyValueCodec;

public class MigratingPrefStore implements SpStore {
    /**
     * primary takes all writes; legacy is only read from and removed from.
     */
    public SpStore primary, legacy;
    /**
     * Used only by containsEncoded.
     */
    public KeyValueCodec keyCodec;

    /**
     * The default legacy name is the package name plus "_preferences", the file Android uses for
     * its default shared preferences.
     */
    public MigratingPrefStore(Context appCtx, String prefName) {
        this(appCtx, prefName, appCtx.getPackageName() + "_preferences");
    }

    /**
     * Both stores are SharedPrefStore instances, so a set monitor is told about each of the two
     * files as it opens.
     */
    public MigratingPrefStore(Context appCtx, String prefName, String oldPrefName) {
        primary = new SharedPrefStore(appCtx, prefName);
        legacy = new SharedPrefStore(appCtx, oldPrefName);
        keyCodec = new KeyValueCodec(appCtx);
    }

    @Override
    public void putLong2(String key, long val) {
        // The legacy copy is dropped before the write, so it cannot be migrated over the new value
        // later.
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putLong2(key, val);
    }

    /**
     * The presence check uses the encoded-key form in primary, while legacy is checked by its
     * plain key. Example: "k" held only in legacy as "a": read is false, "a" is returned and
     * written into primary, and "k" leaves legacy. If neither store holds "k", defValue is
     * returned and nothing is written.
     */
    @Override
    public String getEncodedString(String key, @Nullable String defValue) {
        String value = defValue;
        boolean read = primary.containsEncoded(key);
        if (read) {
            value = primary.getEncodedString(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getEncodedString(key, defValue);
                // legacy returns a decoded value, or defValue if it decodes empty, and that value
                // is re-encoded into primary.
                primary.putEncodedString(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    /**
     * Checks only primary, using this wrapper's own codec; if encoding throws, the result is
     * false.
     */
    @Override
    public boolean containsEncoded(String key) {
        try {
            String encode = keyCodec.encode(key);
            return primary.contains(encode);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public void clear() {
        // Both stores are cleared so legacy entries cannot migrate back on a later read.
        legacy.clear();
        primary.clear();
    }

    /**
     * Checks only primary, so a key still sitting only in legacy reports false until a getter or
     * writer moves or removes it.
     */
    @Override
    public boolean contains(String key) {
        return primary.contains(key);
    }

    /**
     * Follows the same migration steps as getEncodedString, for floats.
     */
    @Override
    public float getEncodedFloat(String key, float defValue) {
        float value = defValue;
        boolean read = primary.containsEncoded(key);
        if (read) {
            value = primary.getEncodedFloat(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getEncodedFloat(key, defValue);
                primary.putEncodedFloat(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public long getEncodedLong(String key, long defValue) {
        long value = defValue;
        boolean read = primary.containsEncoded(key);
        if (read) {
            value = primary.getEncodedLong(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getEncodedLong(key, defValue);
                primary.putEncodedLong(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public void putInt2(String key, int val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putInt2(key, val);
    }

    @Override
    public void putString2(String key, @Nullable String val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putString2(key, val);
    }

    /**
     * The plain getters check both stores by the plain key. Example: primary lacks "n" and legacy
     * holds true: true is returned, primary now holds true, and legacy loses "n".
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean value = defValue;
        boolean read = primary.contains(key);
        if (read) {
            value = primary.getBoolean(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getBoolean(key, defValue);
                // The value is copied through primary's typed plain writer, so its stored type is
                // kept.
                primary.putBoolean2(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public float getFloat(String key, float defValue) {
        float value = defValue;
        boolean read = primary.contains(key);
        if (read) {
            value = primary.getFloat(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getFloat(key, defValue);
                primary.putFloat2(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    /**
     * Example: primary holds 3 and legacy holds 5 for "n": 3 is returned and legacy's 5 is deleted
     * without being copied.
     */
    @Override
    public int getInt(String key, int defValue) {
        int value = defValue;
        boolean read = primary.contains(key);
        if (read) {
            value = primary.getInt(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getInt(key, defValue);
                primary.putInt2(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public long getLong(String key, long defValue) {
        long value = defValue;
        boolean read = primary.contains(key);
        if (read) {
            value = primary.getLong(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getLong(key, defValue);
                primary.putLong2(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = defValue;
        boolean read = primary.contains(key);
        if (read) {
            value = primary.getString(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getString(key, defValue);
                primary.putString2(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public void putEncodedLong(String key, long val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putEncodedLong(key, val);
    }

    /**
     * legacy drops only the plain key, while primary's removeKey also drops the encoded-key entry.
     */
    @Override
    public void removeKey(String key) {
        legacy.remove(key);
        primary.removeKey(key);
    }

    @Override
    public void putEncodedFloat(String key, float val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putEncodedFloat(key, val);
    }

    @Override
    public void putEncodedString(String key, @Nullable String val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putEncodedString(key, val);
    }

    @Override
    public boolean getEncodedBoolean(String key, boolean defValue) {
        boolean value = defValue;
        boolean read = primary.containsEncoded(key);
        if (read) {
            value = primary.getEncodedBoolean(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getEncodedBoolean(key, defValue);
                primary.putEncodedBoolean(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public void putBoolean2(String key, boolean val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putBoolean2(key, val);
    }

    @Override
    public void putEncodedInt(String key, int val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putEncodedInt(key, val);
    }

    @Override
    public void putFloat2(String key, float val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putFloat2(key, val);
    }

    @Override
    public int getEncodedInt(String key, int defValue) {
        int value = defValue;
        boolean read = primary.containsEncoded(key);
        if (read) {
            value = primary.getEncodedInt(key, defValue);
        }
        if (legacy.contains(key)) {
            if (!read) {
                value = legacy.getEncodedInt(key, defValue);
                primary.putEncodedInt(key, value);
            }
            legacy.remove(key);
        }
        return value;
    }

    @Override
    public void putEncodedBoolean(String key, boolean val) {
        if (legacy.contains(key)) {
            legacy.remove(key);
        }
        primary.putEncodedBoolean(key, val);
    }

    /**
     * Removes only the plain key from each store; an encoded-key entry in primary survives.
     */
    @Override
    public void remove(String key) {
        legacy.remove(key);
        primary.remove(key);
    }
}
