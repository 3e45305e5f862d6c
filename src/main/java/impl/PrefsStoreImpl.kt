/*
 * Reads and writes single values in the app's private SharedPreferences, where the name argument
 * picks the file and the key picks the entry. Every call looks the file up again through prefs,
 * and each put commits its own one-entry edit.
 */
package impl

import android.content.Context
import android.content.SharedPreferences
import app.service.registry.PrefsStore
import com.xiaojinzi.component.Component

/**
 * The [PrefsStore] of module-base: each name is one SharedPreferences file of the app.
 */
class PrefsStoreImpl : PrefsStore {

    /**
     * MODE_PRIVATE limits the file to this app, and the Component application context opens it.
     */
    private fun prefs(name: String): SharedPreferences =
        Component.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getBoolean(name: String, key: String, defValue: Boolean): Boolean =
        prefs(name).getBoolean(key, defValue)

    override fun putBoolean(name: String, key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        prefs(name).edit().putBoolean(key, value).apply()
    }

    override fun getInt(name: String, key: String, defValue: Int): Int =
        prefs(name).getInt(key, defValue)

    override fun putInt(name: String, key: String, value: Int) {
        prefs(name).edit().putInt(key, value).apply()
    }

    override fun getString(name: String, key: String, defValue: String, name2: String?): String? =
        prefs(name).getString(key, defValue)

    override fun putString(name: String, key: String, value: String) {
        prefs(name).edit().putString(key, value).apply()
    }
}
