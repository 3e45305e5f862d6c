/*
 * Pairs a status message with an optional progress value, 0 by default.
 */
package voice

data class VoiceResultStateBean(
    val msg: String,
    val progress: Int? = 0
)
