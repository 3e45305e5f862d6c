package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class MusicPlayerWorker {

    // Reads the playback position off the main thread and reports it back on the main thread.
    class ProgressTickCoroutine(
        private val worker: MusicPlayerWorker,
    ) : suspend (CoroutineScope) -> Unit {

        /**
         * Unlike the other worker, this loop always reschedules, whether or not playback is
         * running.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.IO) {
                val progress = try {
                    withTimeout(300L) {
                        worker.readPosition()
                    }
                } catch (e: Exception) {
                    // On timeout or read failure, progress is estimated as 300 past the last
                    // reported position, matching the tick interval.
                    worker.lastPosition + 300
                }
                // 需要切换线程
                withContext(Dispatchers.Main) {
                    worker.callbackRef?.get()?.onProgress(progress)
                    // 更新位置
                    worker.lastPosition = progress
                    worker.mainHandler.sendEmptyMessageDelayed(5, 300L)
                }
            }
        }
    }
}
