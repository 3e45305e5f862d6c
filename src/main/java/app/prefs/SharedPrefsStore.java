/*
 * Backs PreferenceStore with an Android SharedPreferences file. Plain methods pass straight
 * through, while secure methods store values as codec-encoded strings under the plain key. Secure
 * getters fall back to an entry stored under the encoded key, move it to the plain key, then
 * decode it. Any exception or empty result gives the caller's default. Secure putters write under
 * the plain key and delete the encoded-key entry. Every write uses apply, which changes the
 * in-memory preferences at once and saves to disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import app.codec.PrefsCodec;

public class SharedPrefsStore implements PreferenceStore {
  /**
   * This listener is static and shared by every instance. Set it before creating stores, since
   * sizes are reported only from the constructor.
   */
  public static PrefsSizeListener sizeListener;
  public SharedPreferences prefs;
  /**
   * Each write method replaces this with a fresh editor, so it carries no pending changes from one
   * call to the next.
   */
  public SharedPreferences.Editor editor;
  public PrefsCodec codec;

    public SharedPrefsStore(Context context, String prefsName) {
        // TextUtils.isEmpty rejects both a null name and an empty one.
        if (TextUtils.isEmpty(prefsName)) {
            throw new IllegalStateException("File name cannot be null!");
        }

        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.codec = PrefsCodec.getInstance(context);

        // Reported once per construction; the size may be -1 or -2 as returned by PrefsFileSizes.
        if (sizeListener != null) {
            sizeListener.onSizeMeasured(prefsName, PrefsFileSizes.getPrefsFileSize(context, prefsName));
        }
    }

    public static void setSizeListener(PrefsSizeListener sizeListener) {
        SharedPrefsStore.sizeListener = sizeListener;
    }

    @Override
    public void clear() {
        // Clears the whole file, including entries under both plain and encoded keys.
        this.prefs.edit().clear().apply();
    }

    @Override
    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, @Nullable String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    @Override
    public String getSecureString(String key, @Nullable String defaultValue) {
        String value;
        String v;
        try {
            String encodedKey = codec.encode(key);
            // The plain key is read first, so a non-empty entry there wins over one under the
            // encoded key.
            value = this.prefs.getString(key, null);
            // Fall back to the entry under the encoded key and move it to the plain key.
            if (TextUtils.isEmpty(value)) {
                value = this.prefs.getString(encodedKey, null);
                if (!TextUtils.isEmpty(value)) {
                    // The value is copied still encoded, which matches the form the secure putters
                    // write under the plain key.
                    putString3(key, value);
                    remove(encodedKey);
                }
            }

            // If neither key held a value, value is null here. Whatever decode does with it, an
            // exception or empty result falls back to the default.
            v = codec.decode(value);
            if (TextUtils.isEmpty(v)) {
                return defaultValue;
            } else {
                return v;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public boolean containsEncoded(String key) {
        // Codec failures are printed and reported as absent.
        try {
            key = codec.encode(key);
            return this.prefs.contains(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public long getSecureLong(String key, long defaultValue) {
        String value;
        String v;
        // Unlike getSecureString, the key is encoded only when the plain entry is missing or
        // empty.
        try {
            value = this.prefs.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                String encodedKey = codec.encode(key);
                value = this.prefs.getString(encodedKey, null);
                if (!TextUtils.isEmpty(value)) {
                    putString3(key, value);
                    remove(encodedKey);
                }
            }

            v = codec.decode(value);
            if (TextUtils.isEmpty(v)) {
                return defaultValue;
            } else {
                // Decoded text that is not a valid long throws NumberFormatException, which the
                // catch turns into the default. For example, decoded text 42 returns 42L.
                return Long.parseLong(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public int getSecureInt(String key, int defaultValue) {
        String value;
        String v;
        try {
            value = this.prefs.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                String encodedKey = codec.encode(key);
                value = this.prefs.getString(encodedKey, null);
                if (!TextUtils.isEmpty(value)) {
                    putString3(key, value);
                    remove(encodedKey);
                }
            }

            v = codec.decode(value);
            if (TextUtils.isEmpty(v)) {
                return defaultValue;
            } else {
                // Integer.parseInt also rejects values outside the int range, such as 3000000000,
                // so those return the default through the catch.
                return Integer.parseInt(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public float getSecureFloat(String key, float defaultValue) {
        String value;
        String v;
        try {
            value = this.prefs.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                String encodedKey = codec.encode(key);
                value = this.prefs.getString(encodedKey, null);
                if (!TextUtils.isEmpty(value)) {
                    putString3(key, value);
                    remove(encodedKey);
                }
            }

            v = codec.decode(value);
            if (TextUtils.isEmpty(v)) {
                return defaultValue;
            } else {
                return Float.parseFloat(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public boolean getSecureBoolean(String key, boolean defaultValue) {
        String value;
        String v;
        try {
            value = this.prefs.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                String encodedKey = codec.encode(key);
                value = this.prefs.getString(encodedKey, null);
                if (!TextUtils.isEmpty(value)) {
                    putString3(key, value);
                    remove(encodedKey);
                }
            }

            v = codec.decode(value);
            if (TextUtils.isEmpty(v)) {
                return defaultValue;
            } else {
                // Boolean.parseBoolean never throws: any text other than true (ignoring case)
                // gives false, not the default.
                return Boolean.parseBoolean(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public void putBoolean3(String key, boolean value) {
        // Each plain putter starts a new editor and applies at once, so calls are not batched
        // together.
        editor = this.prefs.edit();
        editor.putBoolean(key, value).apply();
    }

    @Override
    public void putFloat3(String key, float value) {
        editor = this.prefs.edit();
        editor.putFloat(key, value).apply();
    }

    @Override
    public void putInt3(String key, int value) {
        editor = this.prefs.edit();
        editor.putInt(key, value).apply();
    }

    @Override
    public void putLong3(String key, long value) {
        editor = this.prefs.edit();
        editor.putLong(key, value).apply();
    }

    @Override
    public void putString3(String key, @Nullable String value) {
        editor = this.prefs.edit();
        editor.putString(key, value).apply();
    }

    @Override
    public void putSecureString(String key, @Nullable String value) {
        editor = this.prefs.edit();
        try {
            // If encoding throws, nothing is written and the entry under the encoded key is left
            // in place.
            value = codec.encode(value);
            editor.putString(key, value).apply();
            // Deleting the encoded-key entry leaves one copy per setting, so a later empty plain
            // value cannot fall back to older data.
            remove(codec.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putSecureLong(String key, long value) {
        editor = this.prefs.edit();
        try {
            // Numbers are stored as their String.valueOf text before encoding (for example, 42
            // becomes 42), and the getters parse that text back.
            String v = codec.encode(String.valueOf(value));
            editor.putString(key, v).apply();
            remove(codec.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putSecureFloat(String key, float value) {
        editor = this.prefs.edit();
        try {
            String v = codec.encode(String.valueOf(value));
            editor.putString(key, v).apply();
            remove(codec.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putSecureInt(String key, int value) {
        editor = this.prefs.edit();
        try {
            String v = codec.encode(String.valueOf(value));
            editor.putString(key, v).apply();
            remove(codec.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putSecureBoolean(String key, boolean value) {
        editor = this.prefs.edit();
        try {
            String v = codec.encode(String.valueOf(value));
            editor.putString(key, v).apply();
            remove(codec.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定key的键值对
     */
    @Override
    public void remove(String key) {
        // Removes only the exact key given, so a value stored under the encoded key stays.
        editor = this.prefs.edit();
        editor.remove(key).apply();
    }

    /**
     * 删除指定key的所有键值对
     */
    @Override
    public void removeEntry(String key) {
        editor = this.prefs.edit();
        try {
            // The key is encoded before either removal, so a codec failure removes nothing.
            String pk = codec.encode(key);
            editor.remove(key).apply();
            editor.remove(pk).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
