/*
 * Keeps per-clip key/value settings as one JSON object stored as UTF-8 bytes in a storyboard clip
 * property, where index -1 addresses the data clip. Each getter parses the whole object through
 * loadClipJson. Each setter and remove parses it, changes one key and hands the full object to
 * saveClipJson, which replaces the property. Nothing is cached, and errors are swallowed: reads
 * then give null and writes do nothing.
 */
package app.edit

import com.xiaojinzi.component.anno.ServiceAnno
import app.storyboard.CanvasParamStore
import org.json.JSONObject
import jallarix.engine.clip.QUserData
import jallarix.engine.storyboard.QStoryboard

@ServiceAnno(CanvasParamStore::class)
class ClipUserDataStore : CanvasParamStore {

    /**
     * If the stored data was missing or unparseable, loading yields an empty object, so the saved
     * result holds only this key.
     */
    override fun putInteger(storyboard: QStoryboard, clipIndex: Int, key: String, value: Int) {
        try {
            val json = loadClipJson(storyboard, clipIndex)
            json.put(key, value)
            saveClipJson(storyboard, clipIndex, json)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns false both for an absent key and for a key mapped to JSON null.
     */
    fun hasKey(json: JSONObject, key: String): Boolean {
        return !json.isNull(key)
    }

    override fun isExist(storyboard: QStoryboard, clipIndex: Int, key: String): Boolean {
        val json = loadClipJson(storyboard, clipIndex)
        return hasKey(json, key)
    }

    override fun getBoolean(storyboard: QStoryboard, clipIndex: Int, key: String): Boolean? {
        var result: Boolean? = null
        try {
            val json = loadClipJson(storyboard, clipIndex)
            if (hasKey(json, key)) {
                // optBoolean returns false for values that are neither booleans nor "true"/"false"
                // strings, so a stored 1 reads as false, not null.
                result = json.optBoolean(key)
            }
        } catch (e: Exception) {
        }
        return result
    }

    override fun getInteger(storyboard: QStoryboard, clipIndex: Int, key: String): Int? {
        var result: Int? = null
        try {
            val json = loadClipJson(storyboard, clipIndex)
            if (hasKey(json, key)) {
                // getInt coerces numbers and numeric strings, so 7.9 gives 7 and "7" gives 7; any
                // other value throws and the result stays null.
                result = json.getInt(key)
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    override fun putBoolean(storyboard: QStoryboard, clipIndex: Int, key: String, value: Boolean) {
        try {
            val json = loadClipJson(storyboard, clipIndex)
            json.put(key, value)
            saveClipJson(storyboard, clipIndex, json)
        } catch (ignored: Exception) {
        }
    }

    override fun remove(storyboard: QStoryboard, clipIndex: Int, key: String) {
        val json = loadClipJson(storyboard, clipIndex)
        json.remove(key)
        saveClipJson(storyboard, clipIndex, json)
    }

    // Clip index -1 means the storyboard's data clip; property 12296 holds the JSON user data.
    fun loadClipJson(storyboard: QStoryboard, clipIndex: Int): JSONObject {
        return try {
            val property = if (clipIndex == -1) {
                storyboard.dataClip.getProperty(12296)
            } else {
                storyboard.getClip(clipIndex).getProperty(12296)
            }
            if (property == null) {
                JSONObject()
            } else if (property is QUserData) {
                JSONObject(String(property.userData ?: return JSONObject(), Charsets.UTF_8))
            } else {
                JSONObject()
            }
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun saveClipJson(storyboard: QStoryboard, clipIndex: Int, json: JSONObject) {
        try {
            val userData = QUserData(0)
            userData.userData = json.toString().toByteArray(Charsets.UTF_8)
            val clip = if (clipIndex == -1) {
                storyboard.dataClip
            } else {
                storyboard.getClip(clipIndex)
            }
            // Replaces the stored property as a whole, so keys absent from json are dropped.
            clip.setProperty(12296, userData)
        } catch (ignored: Exception) {
        }
    }

}
