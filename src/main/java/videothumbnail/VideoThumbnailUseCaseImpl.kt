/*
 * Extracts video frames at a fixed time step and caches them as bitmaps keyed by frame index. A
 * caller first sets the file with init or initVideoThumbnail and sets frameIntervalUs. It then
 * calls updateCacheRange for the index window it needs. Each processed index emits on
 * updateSignal, so observers can read frames with getBitmap. isRangeCached lets callers skip an
 * update when every index is already present, and release empties the cache.
 */
package videothumbnail

import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.subjects.PublishSubject
import app.tip.BaseUseCase
import videoframe.VideoFrameExtractor

class VideoThumbnailUseCaseImpl : BaseUseCase(), VideoWithThumbnailUseCase {
    private var videoFile: File? = null
    private var videoRotation: Int = 0
    private var sampleSize: Int = 1
    private val updateSignal = PublishSubject.create<Unit>()
    /**
     * Frame index i maps to time i * frameIntervalUs, so index 3 at 500000 is 1500000 µs. While
     * this is still 0, every index asks for time 0.
     */
    private var frameIntervalUs = 0L
    private val bitmapCache = ConcurrentHashMap<Int, Bitmap>()

    /**
     * While one update runs, a second call returns at once; the call is dropped, not queued.
     */
    private var isUpdatingRange: Boolean = false
    override fun getUpdateSignal(): PublishSubject<Unit> = updateSignal

    override fun setSampleSize(sampleSize: Int) {
        checkInitialized()
        this.sampleSize = sampleSize
    }

    override fun getFrameIntervalUs(): Long {
        return frameIntervalUs
    }

    override fun setFrameIntervalUs(frameIntervalUs: Long) {
        this.frameIntervalUs = frameIntervalUs
    }

    override suspend fun initVideoThumbnail(file: File) {
        if (!file.exists()) {
            throw FileNotFoundException("filePath: ${file.path}")
        }
        videoFile = file
        videoRotation = VideoFrameExtractor.getRotation(file.path)
    }

    /**
     * Unlike initVideoThumbnail, takes rotation from the caller instead of reading it from the
     * file, and does not suspend.
     */
    override fun init(videoFile: File, rotation: Int) {
        if (!videoFile.exists()) {
            throw FileNotFoundException("filePath: ${videoFile.path}")
        }
        this.videoFile = videoFile
        this.videoRotation = rotation
    }

    /**
     * The range is inclusive. If oldPlayIndex is greater than newIndex, the range is empty and the
     * method returns true.
     */
    override fun isRangeCached(oldPlayIndex: Int, newIndex: Int): Boolean {
        val range = oldPlayIndex..newIndex
        range.forEach {
            if (!bitmapCache.containsKey(it)) {
                return false
            }
        }
        return true
    }

    // Loads the frames of the range into the cache and drops cached frames outside it
    override suspend fun updateCacheRange(
        startIndex: Int,
        endIndex: Int
    ) {
        withContext(Dispatchers.IO) {
            checkInitialized()
            if (isUpdatingRange) {
                return@withContext
            }
            isUpdatingRange = true
            val cacheRange = startIndex..endIndex
            if (!cacheRange.isEmpty()) {
                cacheRange.forEach {
                    var bitmap: Bitmap? = bitmapCache[it]
                    if (bitmap == null) {
                        // Extraction failures are swallowed. The index is then removed from the
                        // cache, so getBitmap returns null for it.
                        try {
                            bitmap =
                                VideoFrameExtractor.getFrame(
                                    videoFile!!,
                                    it * frameIntervalUs
                                )
                        } catch (ignored: Exception) {
                        }
                    }
                    if (bitmap != null) {
                        bitmapCache[it] = bitmap
                    } else {
                        bitmapCache.remove(it)
                    }
                    // Emits once per index, even when no frame was obtained.
                    updateSignal.onNext(Unit)
                }
            }
            // Evicts every index outside the new window. Moving from 0..9 to 5..14 drops 0..4 and
            // reuses 5..9 without extracting them again. ConcurrentHashMap's key view permits
            // removal during this loop.
            bitmapCache.keys.forEach {
                if (it !in cacheRange) {
                    bitmapCache.remove(it)
                }
            }
            isUpdatingRange = false
        }
    }


    /**
     * Only reads the cache and never starts extraction, so indexes that are not loaded give null.
     */
    override fun getBitmap(position: Int): Bitmap? {
        checkInitialized()
        return bitmapCache[position]
    }

    /**
     * Clears the cached bitmaps after the base release. videoFile stays set, so checkInitialized
     * still passes afterwards.
     */
    override fun release() {
        super.release()
        bitmapCache.clear()
    }

    /**
     * Only videoFile is checked, so the frame interval may still be 0 here.
     */
    private fun checkInitialized() {
        if (videoFile == null) {
            throw Exception("you must init first")
        }
    }
}
