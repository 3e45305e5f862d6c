package app.timeline2

import com.dordeno.jallarix.supertimeline.bean.PopBean
import kotlin.collections.d0_2

/**
 * Beans are excluded by identity. The remaining lineIndex values are passed to K3.
 */
fun firstOtherValue(list: List<PopBean>, filterBeanMt: PopBean): Int? {
    return d0_2.K3(
        list.filter { (filterBeanMt !== it) }
            .map { it.lineIndex }
    ) as Int?
}
