/*
 * All four calls carry Int values, and onError adds a second code and a message.
 */
package callback

/**
 * Events of a task that runs in steps: start, progress, then success or an error.
 */
interface TaskCallback {
    fun onStart(value: Int)
    fun onError(code: Int, extra: Int, errorMsg: String)
    fun onProgress(value: Int)
    fun onSuccess(value: Int)
}
