/*
 * Joins a primary and a legacy SharedPrefsStore so that reads come from the primary while entries
 * still in the legacy store are moved over on access. Each getter prefers the primary value. It
 * copies the legacy value into the primary only when the primary lacks the key, then deletes the
 * legacy entry either way. Every put and remove also drops the legacy copy, so a stale legacy
 * value is never copied back later. The secure getters test the primary under the encoded key but
 * test the legacy store under the plain key.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.Nullable;
import app.codec.PrefsCodec;

/**
 * Reads from the primary store and moves entries still found in the legacy store over to it.
 */
public class MigratingPrefsStore implements PreferenceStore {
    /**
     * Reads are answered from this store, and migrated entries are written to it.
     */
    public PreferenceStore primary;
    /**
     * This store is the source of entries to migrate; this class only removes from it and never
     * writes to it.
     */
    public PreferenceStore legacy;

    /**
     * Used only by containsEncoded, which encodes a key before looking it up in the primary store.
     */
    public PrefsCodec codec;

  /**
   * The legacy store defaults to the file named after the package plus _preferences, which is the
   * name Android uses for default shared preferences.
   */
  public MigratingPrefsStore(Context context, String primaryName) {
    this.primary = new SharedPrefsStore(context, primaryName);
    this.legacy = new SharedPrefsStore(context, context.getPackageName() + "_preferences");
    this.codec = PrefsCodec.getInstance(context);
  }

  /**
   * Works like the other constructor but takes an explicit legacy file name. SharedPrefsStore
   * throws IllegalStateException if either name is null or empty.
   */
  public MigratingPrefsStore(Context context, String primaryName, String legacyName) {
    this.primary = new SharedPrefsStore(context, primaryName);
    this.legacy = new SharedPrefsStore(context, legacyName);
    this.codec = PrefsCodec.getInstance(context);
  }

  @Override
  public void clear() {
    // Both stores are cleared so legacy entries cannot migrate back in on a later read.
    legacy.clear();
    primary.clear();
  }

  @Override
  public boolean contains(String key) {
    // Only the primary store is checked, so a key still waiting in the legacy store reports false
    // until some getter migrates it.
    return primary.contains(key);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    // Example: the primary lacks the key and the legacy store holds true. The value becomes true,
    // is written to the primary and removed from the legacy store, so the next call finds it in
    // the primary.
    boolean contains = primary.contains(key);
    boolean value = contains ? primary.getBoolean(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      // If both stores hold the key, the primary value wins and the legacy entry is still removed
      // below, so the conflicting legacy value is dropped.
      if (!contains) {
        value = legacy.getBoolean(key, defaultValue);
        primary.putBoolean3(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public float getFloat(String key, float defaultValue) {
    boolean contains = primary.contains(key);
    float value = contains ? primary.getFloat(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getFloat(key, defaultValue);
        primary.putFloat3(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public int getInt(String key, int defaultValue) {
    boolean contains = primary.contains(key);
    int value = contains ? primary.getInt(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getInt(key, defaultValue);
        primary.putInt3(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public long getLong(String key, long defaultValue) {
    boolean contains = primary.contains(key);
    long value = contains ? primary.getLong(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getLong(key, defaultValue);
        primary.putLong3(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public String getString(String key, @Nullable String defaultValue) {
    boolean contains = primary.contains(key);
    String value = contains ? primary.getString(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getString(key, defaultValue);
        primary.putString3(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public String getSecureString(String key, @Nullable String defaultValue) {
    // Presence in the primary is checked under the encoded key through containsEncoded, while the
    // legacy check below uses the plain key.
    boolean contains = primary.containsEncoded(key);
    String value = contains ? primary.getSecureString(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        // The legacy store decodes the value, and the primary encodes it again when writing.
        value = legacy.getSecureString(key, defaultValue);
        primary.putSecureString(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public long getSecureLong(String key, long defaultValue) {
    boolean contains = primary.containsEncoded(key);
    long value = contains ? primary.getSecureLong(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getSecureLong(key, defaultValue);
        primary.putSecureLong(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public int getSecureInt(String key, int defaultValue) {
    boolean contains = primary.containsEncoded(key);
    int value = contains ? primary.getSecureInt(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getSecureInt(key, defaultValue);
        primary.putSecureInt(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public float getSecureFloat(String key, float defaultValue) {
    boolean contains = primary.containsEncoded(key);
    float value = contains ? primary.getSecureFloat(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getSecureFloat(key, defaultValue);
        primary.putSecureFloat(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public boolean getSecureBoolean(String key, boolean defaultValue) {
    boolean contains = primary.containsEncoded(key);
    boolean value = contains ? primary.getSecureBoolean(key, defaultValue) : defaultValue;
    if (legacy.contains(key)) {
      if (!contains) {
        value = legacy.getSecureBoolean(key, defaultValue);
        primary.putSecureBoolean(key, value);
      }
      legacy.remove(key);
    }
    return value;
  }

  @Override
  public void putBoolean3(String key, boolean value) {
    // Removing the legacy copy before writing means the legacy store keeps no entry for a key that
    // has been written here.
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putBoolean3(key, value);
  }

  @Override
  public void putFloat3(String key, float value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putFloat3(key, value);
  }

  @Override
  public void putInt3(String key, int value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putInt3(key, value);
  }

  @Override
  public void putLong3(String key, long value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putLong3(key, value);
  }

  @Override
  public void putString3(String key, @Nullable String value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putString3(key, value);
  }

  @Override
  public void putSecureString(String key, @Nullable String value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putSecureString(key, value);
  }

  @Override
  public void putSecureLong(String key, long value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putSecureLong(key, value);
  }

  @Override
  public void putSecureInt(String key, int value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putSecureInt(key, value);
  }

  @Override
  public void putSecureFloat(String key, float value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putSecureFloat(key, value);
  }

  @Override
  public void putSecureBoolean(String key, boolean value) {
    if (legacy.contains(key)) {
      legacy.remove(key);
    }

    primary.putSecureBoolean(key, value);
  }

  @Override
  public boolean containsEncoded(String key) {
    // Codec exceptions are printed and reported as absent, so a caller cannot tell an encoding
    // failure from a missing key.
    try {
      key = codec.encode(key);
      return primary.contains(key);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void remove(String key) {
    // The key is removed from both stores, because removing it only from the primary would let the
    // next getter copy the legacy value back.
    legacy.remove(key);
    primary.remove(key);
  }

  @Override
  public void removeEntry(String key) {
    legacy.remove(key);
    // The primary's removeEntry also deletes the entry under the encoded key, but the legacy store
    // loses only the plain key.
    primary.removeEntry(key);
  }
}
