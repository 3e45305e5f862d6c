/*
 * Each call carries the id of the upload it reports on, so calls about different files can be told
 * apart.
 */
package feedback2

/**
 * Progress of one file the host app uploads for the feedback module (FeedbackService.uploadFile).
 */
interface UploadResultListener {

    /** [url] is where the uploaded file can be read. */
    fun onSuccess(id: String, url: String)

    fun onFailure(id: String, errorCode: Int, message: String)

    /** [progress] runs from 0 to 100. */
    fun onProgress(id: String, progress: Int)
}
