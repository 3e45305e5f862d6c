package ktx.util

import t10.a_2

/**
 * Lets a Kotlin lambda be passed where an a_2 is expected; run simply invokes block.
 */
class RunnableAdapter(val block: () -> Unit): a_2 {
	override fun run() {
        block()
    }
}
