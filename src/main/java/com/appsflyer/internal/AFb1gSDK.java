/*
 * Wraps one SharedPreferences instance as typed key-value storage. Getters return the caller's
 * default, or false for booleans, and log an error when the stored value has a different type.
 * Setters and removal each open a fresh editor and commit it with apply().
 */
package com.appsflyer.internal;

import android.content.SharedPreferences;

import com.appsflyer.AFLogger;

public final class AFb1gSDK implements AFb1fSDK {

    /**
     * Backing store for every read and write, set once in the constructor.
     */
    private final SharedPreferences AFKeystoreWrapper;

    public AFb1gSDK(final SharedPreferences preferences) {
        this.AFKeystoreWrapper = preferences;
    }

    @Override
    public int AFInAppEventType(final String key, final int defaultValue) {
        // getInt throws ClassCastException when the key holds another type, such as a String, and
        // the catch turns that into the default instead of failing the caller.
        try {
            return this.AFKeystoreWrapper.getInt(key, defaultValue);
        } catch (final ClassCastException ex) {
            AFLogger.afErrorLog("Unexpected data type found for key " + key, ex);
            return defaultValue;
        }
    }

    @Override
    public long values(final String key, final long defaultValue) {
        try {
            return this.AFKeystoreWrapper.getLong(key, defaultValue);
        } catch (final ClassCastException ex) {
            AFLogger.afErrorLog("Unexpected data type found for key " + key, ex);
            return defaultValue;
        }
    }

    @Override
    public String valueOf(final String key, final String defaultValue) {
        try {
            return this.AFKeystoreWrapper.getString(key, defaultValue);
        } catch (final ClassCastException ex) {
            AFLogger.afErrorLog("Unexpected data type found for key " + key, ex);
            return defaultValue;
        }
    }

    @Override
    public boolean AFKeystoreWrapper(final String key) {
        try {
            // No caller default is taken here, so an absent key reads as false, the same as a key
            // of the wrong type.
            return this.AFKeystoreWrapper.getBoolean(key, false);
        } catch (final ClassCastException ex) {
            AFLogger.afErrorLog("Unexpected data type found for key " + key, ex);
            return false;
        }
    }

    @Override
    public void valueOf(final String key, final int value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this sees the new value but nothing reports a failed disk write.
        this.AFKeystoreWrapper.edit().putInt(key, value).apply();
    }

    @Override
    public void AFInAppEventType(final String key, final long value) {
        this.AFKeystoreWrapper.edit().putLong(key, value).apply();
    }

    @Override
    public void valueOf(final String key, final boolean value) {
        this.AFKeystoreWrapper.edit().putBoolean(key, value).apply();
    }

    @Override
    public void values(final String key, final String value) {
        this.AFKeystoreWrapper.edit().putString(key, value).apply();
    }

    @Override
    public boolean valueOf(final String key) {
        // Checks presence only, so this can be true for a key whose typed getter would still fall
        // back to the default.
        return this.AFKeystoreWrapper.contains(key);
    }

    @Override
    public void AFInAppEventType(final String key) {
        // Removing a key that is not stored leaves the preferences unchanged.
        this.AFKeystoreWrapper.edit().remove(key).apply();
    }
}
