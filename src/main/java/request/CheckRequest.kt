package request

/** A develop setting to verify: its key and the chosen option value. */
data class CheckRequest(val key: String, val tag: Int)
