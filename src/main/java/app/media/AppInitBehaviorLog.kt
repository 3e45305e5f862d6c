/*
 * Collects integer work flags in a shared, insertion-ordered set that drops duplicates;
 * reportWorkFlags sends them comma-joined under the workFlags key in one event and does not clear
 * the set.
 */
package app.media

import com.dordeno.jallarix.common.UserBehaviorLog

object AppInitBehaviorLog {

    val workFlags = mutableSetOf<Int>()

    fun addWorkFlag(workFlag: Int) {
        workFlags.add(workFlag)
    }

    fun reportWorkFlags() {
        val map = HashMap<String, String>()
        val flags = workFlags.joinToString(",") { it.toString() }
        map["workFlags"] = flags
        UserBehaviorLog.onKVEvent("AppInitUserBehaviorLog", map)
    }

}
