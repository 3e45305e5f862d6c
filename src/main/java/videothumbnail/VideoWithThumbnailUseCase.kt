package videothumbnail

import android.graphics.Bitmap
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Frames of one video at a fixed interval, kept in a cache by index for a trim strip; the update
 * signal fires as frames come in.
 */
interface VideoWithThumbnailUseCase {

    fun getUpdateSignal(): PublishSubject<Unit>

    fun setSampleSize(sampleSize: Int)

    fun getFrameIntervalUs(): Long

    fun setFrameIntervalUs(frameIntervalUs: Long)

    suspend fun initVideoThumbnail(file: File)

    fun init(videoFile: File, rotation: Int)

    fun isRangeCached(oldPlayIndex: Int, newIndex: Int): Boolean

    suspend fun updateCacheRange(startIndex: Int, endIndex: Int)

    fun getBitmap(position: Int): Bitmap?

    fun release()
}
