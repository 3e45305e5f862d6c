/*
 * Key-value preference contract with a plain family of typed getters and putters and a Secure
 * family whose values pass through a codec before storage. containsEncoded checks for a key in its
 * encoded form. In the implementations shown, remove deletes only the exact key, while removeEntry
 * also deletes the encoded-key entry.
 */
package app.prefs;

import androidx.annotation.Nullable;

public interface PreferenceStore {
    void clear();

    boolean contains(String key);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, @Nullable String defaultValue);

    String getSecureString(String key, @Nullable String defaultValue);

    long getSecureLong(String key, long defaultValue);

   int getSecureInt(String s, int defaultInt);

    float getSecureFloat(String key, float defaultValue);

    boolean getSecureBoolean(String key, boolean defaultValue);

    void putBoolean3(String key, boolean value);

    void putFloat3(String key, float value);

    void putInt3(String key, int value);

    void putLong3(String key, long value);

    void putString3(String key, @Nullable String value);

    void putSecureLong(String key, long value);

    void putSecureString(String key, @Nullable String value);

    void putSecureBoolean(String key, boolean value);

    void putSecureFloat(String key, float value);

    void putSecureInt(String key, int value);

    boolean containsEncoded(String key);

    void remove(String key);

    void removeEntry(String key);
}
