/*
 * The contract for key-value preference storage. It has typed plain put and get pairs, encoded
 * variants that keep values as codec-encoded strings, checks for plain and encoded keys, and ways
 * to remove and clear. SharedPrefStore and MigratingPrefStore both implement it, and in both a
 * getter returns defValue when the key is absent.
 */
package prefs;

import androidx.annotation.Nullable;

public interface SpStore {

    // store

    void putLong2(String key, long value);

    void putInt2(String key, int value);

    void putString2(String key, @Nullable String value);

    void putFloat2(String key, float value);

    void putBoolean2(String key, boolean value);

    // fetch

    long getLong(String key, long defValue);

    int getInt(String key, int defValue);

    String getString(String key, @Nullable String defValue);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    String getEncodedString(String key, @Nullable String defValue);

    /**
     * In both implementations this checks for the encoded form of the key, not the plain key.
     */
    boolean containsEncoded(String key);

    void clear();

    boolean contains(String key);

    float getEncodedFloat(String key, float defValue);

    long getEncodedLong(String key, long defValue);

    void putEncodedLong(String key, long value);

    /**
     * In both implementations this removes the encoded-key entry as well as the plain one, unlike
     * remove.
     */
    void removeKey(String key);

    void putEncodedFloat(String key, float value);

    void putEncodedString(String key, @Nullable String value);

    boolean getEncodedBoolean(String key, boolean defValue);

    void putEncodedInt(String key, int value);

    int getEncodedInt(String key, int defValue);

    void putEncodedBoolean(String key, boolean value);

    /**
     * Removes only the plain key in both implementations.
     */
    void remove(String key);

}
