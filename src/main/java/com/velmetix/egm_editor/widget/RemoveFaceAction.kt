/*
 * Removes the layout's selected face entry, saves the rest to the key-value store and refreshes
 * the adapter.
 */
package com.velmetix.egm_editor.widget

import com.google.gson.Gson
import app.storage.KvStore

class RemoveFaceAction(
    private val layout: DragRecyclerLayout
) : () -> Unit {

    override fun invoke() {
        val list = layout.mResult
        // Skips a null or empty list and any selection index outside 0 until size, such as -1.
        if (list != null && !list.isEmpty()
            && layout.mSelectPoint >= 0
            && layout.mSelectPoint < list.size
        ) {
            list.removeAt(layout.mSelectPoint)
            KvStore.putString(
                "MKV_KEY_LOCAL_FACE_DATA",
                if (list.isEmpty()) "" else Gson().toJson(list)
            )
            layout.refreshAdapter()
        }
    }
}
