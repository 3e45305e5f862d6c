package app.media2

/**
 * Outcome of a MediaStoreHelper save or delete; message says why it failed and is empty on success.
 */
data class SaveResult(val success: Boolean, val message: String)
