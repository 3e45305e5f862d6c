/*
 * An SpStore over one SharedPreferences file. The plain methods map directly onto the typed
 * SharedPreferences calls. The encoded methods keep each value as a string passed through
 * KeyValueCodec and stored under the plain key. Older data may sit under the encoded form of the
 * key: encoded getters move it to the plain key on first read, and encoded putters delete it.
 * Every write uses apply, so it shows in memory at once and reaches disk later; when the codec
 * throws, the getter returns the default and the putter writes nothing.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import codec.KeyValueCodec;

public class SharedPrefStore implements SpStore {
    /**
     * Replaced on every write; it holds only the most recent editor.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public KeyValueCodec keyCodec;
    /**
     * Static, so all instances share it; set through setMonitor or
     * PrefsFactory.setMonitorListener.
     */
    public static PrefsListener monitor;

    public SharedPrefStore(Context appCtx, String prefName) {
        // Rejects both null and "".
        if (TextUtils.isEmpty(prefName)) {
            throw new IllegalStateException("File name cannot be null!");
        }
        prefs = appCtx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        keyCodec = new KeyValueCodec(appCtx);
        // The size is read right after getSharedPreferences, so a file that does not exist yet
        // reports -1.
        if (monitor != null) {
            long size = PrefsFileUtil.getPrefsFileSizeKb(appCtx, prefName);
            monitor.onPrefsOpened(prefName, size);
        }
    }

    public static void setMonitor(PrefsListener listener) {
        monitor = listener;
    }

    @Override
    public void putLong2(String key, long val) {
        editor = prefs.edit();
        editor.putLong(key, val).apply();
    }

    /**
     * Example: "theme" is empty under the plain key but holds X under its encoded key: X is copied
     * to the plain key, the encoded entry is removed, and decoded X is returned. A decoded empty
     * value, or any exception, gives defValue.
     */
    @Override
    public String getEncodedString(String key, @Nullable String defValue) {
        String encode = null;
        String value = defValue;
        try {
            encode = keyCodec.encode(key);
            String encodeVal = prefs.getString(key, null);
            // fall back to the value stored under the encoded key and move it to the plain key
            if (TextUtils.isEmpty(encodeVal)) {
                encodeVal = prefs.getString(encode, null);
                if (!TextUtils.isEmpty(encodeVal)) {
                    // The value is copied still encoded, so later reads decode it the same way.
                    putString2(key, encodeVal);
                    remove(encode);
                }
            }
            // This also runs when nothing was found, and then encodeVal is null; anything the
            // codec throws ends in the catch.
            encodeVal = keyCodec.decode(encodeVal);
            return TextUtils.isEmpty(encodeVal) ? value : encodeVal;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return value;
    }

    /**
     * Looks only for the encoded form of the key; the values that putEncoded* writes sit under the
     * plain key.
     */
    @Override
    public boolean containsEncoded(String key) {
        try {
            String encode = keyCodec.encode(key);
            return prefs.contains(encode);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public void clear() {
        // Clears only this file.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public float getEncodedFloat(String key, float defValue) {
        try {
            String encodeVal = prefs.getString(key, null);
            if (TextUtils.isEmpty(encodeVal)) {
                String encode = keyCodec.encode(key);
                encodeVal = prefs.getString(encode, null);
                if (!TextUtils.isEmpty(encodeVal)) {
                    putString2(key, encodeVal);
                    remove(encode);
                }
            }
            encodeVal = keyCodec.decode(encodeVal);
            // A value that does not parse, such as "abc", throws NumberFormatException, and the
            // catch returns defValue.
            return TextUtils.isEmpty(encodeVal) ? defValue : Float.parseFloat(encodeVal);
        } catch (Exception e1) {
            e1.printStackTrace();
            return defValue;
        }
    }

    @Override
    public long getEncodedLong(String key, long defValue) {
        try {
            String encodeVal = prefs.getString(key, null);
            if (TextUtils.isEmpty(encodeVal)) {
                String encode = keyCodec.encode(key);
                encodeVal = prefs.getString(encode, null);
                if (!TextUtils.isEmpty(encodeVal)) {
                    putString2(key, encodeVal);
                    remove(encode);
                }
            }
            encodeVal = keyCodec.decode(encodeVal);
            return TextUtils.isEmpty(encodeVal) ? defValue : Long.parseLong(encodeVal);
        } catch (Exception e1) {
            e1.printStackTrace();
            return defValue;
        }
    }

    @Override
    public void putInt2(String key, int val) {
        editor = prefs.edit();
        editor.putInt(key, val).apply();
    }

    @Override
    public void putString2(String key, @Nullable String val) {
        editor = prefs.edit();
        editor.putString(key, val).apply();
    }

    /**
     * Like the other plain getters, this follows SharedPreferences, which throws
     * ClassCastException when the key holds a different type.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putEncodedLong(String key, long val) {
        editor = prefs.edit();
        try {
            // The number is turned into text first, so 42 becomes "42", and then encoded; the key
            // itself stays plain.
            String encodeVal = keyCodec.encode(String.valueOf(val));
            editor.putString(key, encodeVal).apply();
            // Removes any entry under the encoded key so that no stale copy remains there.
            remove(keyCodec.encode(key));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void removeKey(String key) {
        // The key is encoded before either removal, so if encoding throws, neither entry is
        // removed.
        editor = prefs.edit();
        try {
            String encode = keyCodec.encode(key);
            editor.remove(key).apply();
            editor.remove(encode).apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void putEncodedFloat(String key, float val) {
        editor = prefs.edit();
        try {
            String encodeVal = keyCodec.encode(String.valueOf(val));
            editor.putString(key, encodeVal).apply();
            remove(keyCodec.encode(key));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void putEncodedString(String key, @Nullable String val) {
        editor = prefs.edit();
        try {
            // Unlike the other encoded putters, this encodes the given string itself, not a
            // String.valueOf result.
            String encodeVal = keyCodec.encode(val);
            editor.putString(key, encodeVal).apply();
            remove(keyCodec.encode(key));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean getEncodedBoolean(String key, boolean defValue) {
        try {
            String encodeVal = prefs.getString(key, null);
            if (TextUtils.isEmpty(encodeVal)) {
                String encode = keyCodec.encode(key);
                encodeVal = prefs.getString(encode, null);
                if (!TextUtils.isEmpty(encodeVal)) {
                    putString2(key, encodeVal);
                    remove(encode);
                }
            }
            encodeVal = keyCodec.decode(encodeVal);
            // Boolean.parseBoolean never throws; it returns true only for "true" in any case and
            // false for anything else.
            return TextUtils.isEmpty(encodeVal) ? defValue : Boolean.parseBoolean(encodeVal);
        } catch (Exception e1) {
            e1.printStackTrace();
            return defValue;
        }
    }

    @Override
    public void putBoolean2(String key, boolean val) {
        editor = prefs.edit();
        editor.putBoolean(key, val).apply();
    }

    @Override
    public void putEncodedInt(String key, int val) {
        editor = prefs.edit();
        try {
            String encodeVal = keyCodec.encode(String.valueOf(val));
            editor.putString(key, encodeVal).apply();
            remove(keyCodec.encode(key));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void putFloat2(String key, float val) {
        editor = prefs.edit();
        editor.putFloat(key, val).apply();
    }

    @Override
    public int getEncodedInt(String key, int defValue) {
        try {
            String encodeVal = prefs.getString(key, null);
            if (TextUtils.isEmpty(encodeVal)) {
                String encode = keyCodec.encode(key);
                encodeVal = prefs.getString(encode, null);
                if (!TextUtils.isEmpty(encodeVal)) {
                    putString2(key, encodeVal);
                    remove(encode);
                }
            }
            encodeVal = keyCodec.decode(encodeVal);
            // A value such as "3.5" makes parseInt throw, and the catch returns defValue.
            return TextUtils.isEmpty(encodeVal) ? defValue : Integer.parseInt(encodeVal);
        } catch (Exception e1) {
            e1.printStackTrace();
            return defValue;
        }
    }

    @Override
    public void putEncodedBoolean(String key, boolean val) {
        editor = prefs.edit();
        try {
            String encodeVal = keyCodec.encode(String.valueOf(val));
            editor.putString(key, encodeVal).apply();
            remove(keyCodec.encode(key));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Removes only the given key; removeKey also removes the encoded-key form.
     */
    @Override
    public void remove(String key) {
        editor = prefs.edit();
        editor.remove(key).apply();
    }

}
