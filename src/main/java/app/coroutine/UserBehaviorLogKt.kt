/*
 * Sends a key-value behavior event built from the pairs, where a repeated key keeps its last
 * value. Any Exception is swallowed, and its trace is printed only in debug builds.
 */
package app.coroutine

import config.ConfigHelper
import com.dordeno.jallarix.common.UserBehaviorLog

fun logKeyValueEvent(key: String, vararg pairs: Pair<String, String>) {
    try {
        val map = hashMapOf<String, String>()
        pairs.forEach {
            map[it.first] = it.second
        }
        UserBehaviorLog.onKVEvent(key, map)
    } catch (e: Exception) {
        if (ConfigHelper.isAppDebug) {
            e.printStackTrace()
        }
    }
}
