package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AudioPlayerWorkerNew {

    // Reads the playback time off the main thread and reports it back on the main thread.
    class ProgressTickCoroutine(
        private val worker: AudioPlayerWorkerNew,
        private val handler: ProgressHandler,
    ) : suspend (CoroutineScope) -> Unit {

        /**
         * Each tick reschedules the next one through message 5, so the loop stops once playback or
         * activity ends.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.IO) {
                val progress = try {
                    // A read slower than messageDelay is abandoned; the fallback estimates 300
                    // ahead of the last position.
                    withTimeout(worker.messageDelay) {
                        worker.currentTime
                    }
                } catch (e: Exception) {
                    worker.position + 300
                }
                // 需要切换线程
                withContext(Dispatchers.Main) {
                    // Position is stored in source time via the handler, so the fallback adds 300
                    // to an already converted value.
                    worker.position = handler.toSourceTime(progress)
                    if (worker.isPlaying && worker.isActive) {
                        worker.callbackRef?.get()?.onProgress(worker.position)
                        worker.mainHandler.sendEmptyMessageDelayed(5, worker.messageDelay)
                    }
                }
            }
        }
    }
}
