package app.timeline2

import com.dordeno.jallarix.supertimeline.bean.PopBean

/**
 * Beans are excluded by identity. The remaining lineIndex values are passed to firstOrNull.
 */
fun firstOtherValue(list: List<PopBean>, filterBeanMt: PopBean): Int? {
    return list.filter { (filterBeanMt !== it) }
            .map { it.lineIndex }
            .firstOrNull()
}
