/*
 * Repeats a select until the chosen branch returns false, building a fresh select on each pass.
 * The suppression allows use of the library's internal select builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.stub

import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.SelectBuilderImpl
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    do {
        val result = suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val select = SelectBuilderImpl<Boolean>(uCont)
            try {
                select.builder()
            } catch (e: Throwable) {
                // A builder failure goes to the select instead of leaving this lambda.
                select.handleBuilderException(e)
            }
            select.getResult()
        }
    } while (result)
}
