/*
 * Process-wide cache that maps non-empty string keys to Rect values and is reached through a
 * lazily built singleton. Null or empty keys are ignored on write and read back as null.
 */
package rect.cache

import android.graphics.Rect

class RectCache {

    private val rects: HashMap<String, Rect> = HashMap<String, Rect>()


    fun getRect(key: String?): Rect? {
        if (key.isNullOrEmpty()) {
            return null
        }

        if (rects.isEmpty()) {
            return null
        }

        return rects[key]
    }

    fun putRect(key: String?, rect: Rect) {
        if (key.isNullOrEmpty()) {
            return
        }
        rects[key] = rect
    }

    companion object {

        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance share one instance.
         */
        private val instanceLazy by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            RectCache()
        }

        fun getInstance(): RectCache {
            return instanceLazy
        }
    }


}
