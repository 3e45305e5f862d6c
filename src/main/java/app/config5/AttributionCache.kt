/*
 * Persists one AttributionResult as Gson JSON under a single KvStore key, and both load and save
 * swallow every exception.
 */
package app.config5

import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import app.storage.KvStore

object AttributionCache {

    const val KEY = "guiyin_key"

    fun getKey(): String {
        return KEY
    }

    fun load(): AttributionResult? {
        return try {
            // An absent entry reads as the empty default, which Gson parses to null; malformed
            // JSON throws and the catch also returns null.
            val json = KvStore.getString(KEY, "")
            Gson().fromJson(json, AttributionResult::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun save(data: AttributionResult) {
        try {
            val json = Gson().toJson(data)
            KvStore.putString(KEY, json)
        } catch (e: Exception) {
        }
    }
}
