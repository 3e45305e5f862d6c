/*
 * Plain holder: callers set both fields before they call getGoodsId.
 */
package com.welvilio.face.base.todo

import org.json.JSONObject

/**
 * A "todo" action: its code (e.g. 21002 = goods) and the content it acts on.
 */
class TODOParamModel {
    var todoCode: Int = 0
    var todoContent: String? = null

    /** The goods id of a goods todo: the "goodsId" of a JSON content, else the content itself. */
    fun getGoodsId(): String {
        val content = todoContent ?: return ""
        return try {
            // {"goodsId":"g7"} gives g7, while "g7" throws in JSONObject and comes back as it is.
            JSONObject(content).optString("goodsId", content)
        } catch (e: Exception) {
            content
        }
    }
}
