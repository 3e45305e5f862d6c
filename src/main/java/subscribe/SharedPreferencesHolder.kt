/*
 * Subclasses name the file; pref wraps it in Pref, whose getters and setters pass straight to
 * SharedPreferences.
 */
package subscribe

import android.content.Context
import android.content.SharedPreferences
import ktx.util.getApp

/**
 * A preference file named by [getPrefName], opened on the application on first use.
 */
abstract class SharedPreferencesHolder {

    abstract fun getPrefName(): String

    /**
     * lazy calls getPrefName once, on first access, so the name must not change afterwards. The
     * application must also be available by then.
     */
    protected val pref: Pref by lazy {
        Pref(getApp().getSharedPreferences(getPrefName(), Context.MODE_PRIVATE))
    }

    class Pref(private val sp: SharedPreferences) {
        fun getBoolean(key: String?, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)
        fun getFloat(key: String?, defValue: Float): Float = sp.getFloat(key, defValue)
        fun getInt(key: String?, defValue: Int): Int = sp.getInt(key, defValue)
        fun getLong(key: String?, defValue: Long): Long = sp.getLong(key, defValue)
        /**
         * A null stored or default value comes back as an empty string.
         */
        fun getString(key: String?, defValue: String?): String = sp.getString(key, defValue) ?: ""
        /**
         * Each put opens its own editor and applies it: memory updates at once, and the disk write
         * happens later.
         */
        fun putBoolean(key: String?, value: Boolean) = sp.edit().putBoolean(key, value).apply()
        fun putFloat(key: String?, value: Float) = sp.edit().putFloat(key, value).apply()
        fun putInt(key: String?, value: Int) = sp.edit().putInt(key, value).apply()
        fun putLong(key: String?, value: Long) = sp.edit().putLong(key, value).apply()
        fun putString(key: String?, value: String?) = sp.edit().putString(key, value).apply()
        fun remove(key: String?) = sp.edit().remove(key).apply()
    }
}
