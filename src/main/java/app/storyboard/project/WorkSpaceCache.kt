/*
 * LRU cache of workspaces keyed by string, capped at three entries, destroying each workspace it
 * drops.
 */
package app.storyboard.project

import androidx.collection.LruCache
import com.dordeno.mobile.engine.project.IQEWorkSpace

/**
 * 最多缓存 3 个 WorkSpace，被移除的实例会被销毁
 */
class WorkSpaceCache : LruCache<String, IQEWorkSpace>(3) {

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: IQEWorkSpace,
        newValue: IQEWorkSpace?
    ) {
        "evicted=$evicted,key=$key"

        // LruCache also calls this on explicit removal or replacement, not only eviction.
        oldValue.destroy()
    }
}
