package ktx.util

import io.reactivex.functions.Action

/**
 * Lets a Kotlin lambda be passed where an a_2 is expected; run simply invokes block.
 */
class RunnableAdapter(val block: () -> Unit): Action {
	override fun run() {
        block()
    }
}
