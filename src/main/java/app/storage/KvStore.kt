/*
 * Every getter and setter goes through prefs; a missing key yields the default passed in, and put
 * does the same as putBoolean.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Process-wide key-value store for the MKV_* flags (keys in [MkvKeys]), kept in one
 * SharedPreferences file. The Application calls [init] before any screen reads it.
 */
object KvStore {
    private const val FILE_NAME = "kv_store"

    /**
     * Reading or writing before init throws UninitializedPropertyAccessException, because this
     * lateinit property is still unset.
     */
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        // The application context keeps the singleton from holding on to an Activity.
        prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
