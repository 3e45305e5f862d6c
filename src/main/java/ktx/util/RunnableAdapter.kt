package ktx.util

import io.reactivex.functions.Action

/**
 * Lets a Kotlin lambda be passed where an Action is expected; run simply invokes block.
 */
class RunnableAdapter(val block: () -> Unit): Action {
	override fun run() {
        block()
    }
}
