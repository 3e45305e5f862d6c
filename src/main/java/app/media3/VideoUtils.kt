/*
 * Provides two suspend helpers that read media with MediaMetadataRetriever on the IO dispatcher
 * and release the retriever once they finish. The duration helper turns every failure into 0. The
 * preview helper lets errors reach the caller.
 */
package app.media3

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

suspend fun getMediaDuration(path: String): Int = withContext(Dispatchers.IO) {
    val retriever = MediaMetadataRetriever()
    runCatching {
        retriever.setDataSource(path)
        val time =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The value is in milliseconds, and a missing key gives 0. A non-numeric or too-large
        // value makes toInt throw, which getOrElse also turns into 0.
        time?.toInt() ?: 0
    }.getOrElse {
        0
    }.also {
        runCatching {
            retriever.release()
        }
    }
}

@Throws(IOException::class)
suspend fun getMediaPreviewImage(file: File, timeMs: Long): Bitmap? =
    withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        // try/finally releases the retriever even when setDataSource throws, and that exception
        // still propagates. The frame may be null, and it is the nearest sync frame rather than
        // the exact time.
        try {
            retriever.setDataSource(file.path)
            // getFrameAtTime expects microseconds
            retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            runCatching {
                retriever.release()
            }
        }
    }
