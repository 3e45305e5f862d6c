/*
 * Reads the playback position on the IO dispatcher, waiting no longer than the update interval.
 * Then, on the main thread, it stores that position, reports it and schedules message 5 for the
 * next tick, but only while playback is active.
 */
package com.dordeno.jallarix.explorer.musiceditor.support.musicplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 更新进度
 */
internal suspend inline fun CoroutineScope.updateProgress(bgWorker: AudioPlayerWorker, progressHandler: AudioPlayerWorker.ProgressHandler) {
    withContext(Dispatchers.IO) {
        val progress = try {
            withTimeout(bgWorker.updateInterval) {
                bgWorker.getPlaybackPosition()
            }
        } catch (ex: Exception) {
            // A timeout or any other exception falls back to the last position plus 300 (1200
            // gives 1500), and the result still passes through toAbsolutePosition.
            bgWorker.lastPosition + 300
        }
        withContext(Dispatchers.Main) {
            bgWorker.lastPosition = progressHandler.toAbsolutePosition(progress)
            if (bgWorker.isPlayingState && bgWorker.isActive) {
                bgWorker.callback?.onProgress(bgWorker.lastPosition)
                bgWorker.mainHandler.sendEmptyMessageDelayed(5, bgWorker.updateInterval)
            }
        }
    }
}
