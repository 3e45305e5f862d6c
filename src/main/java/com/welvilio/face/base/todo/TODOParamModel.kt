package com.welvilio.face.base.todo

/**
 * A "todo" action: its code (e.g. 21002 = goods) and the content it acts on.
 */
class TODOParamModel {
    var todoCode: Int = 0
    var todoContent: String? = null
}
