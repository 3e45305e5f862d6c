/*
 * Implements Player by forwarding each overridden member to one delegate, useCaseMe, while also
 * being a BaseViewModel so that its lifecycle can end that delegate. Every call, property read and
 * subject getter passes straight through, so state, threading and validation live in the delegate.
 * This class adds behaviour of its own only in onCleared. Callers therefore observe the delegate's
 * own subjects, and any change to playback or crop logic belongs in the Player implementation
 * passed in, not here.
 */
package video.player

import android.graphics.Bitmap
import android.net.Uri
import android.view.TextureView
import androidx.annotation.MainThread
import app.videocrop.Player
import app.videocrop.VideoCropUseCaseImpl
import app.viewmodel.BaseViewModel
import com.velmetix.crop.bean.DataSourceState
import com.welvilio.face.base.player.PlayerPrepareState
import com.welvilio.face.base.player.PlayerState
import com.welvilio.face.base.player.VideoType
import com.google.android.exoplayer2.SimpleExoPlayer
import java.io.File
import java.io.FileNotFoundException
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.crop.model.MeProgress
import app.crop.model.OffsetMe

/**
 * Defaults to a VideoCropUseCaseImpl when no Player is supplied; whichever Player is given decides
 * all behaviour, since every member routes through it.
 */
class DelegatingPlayer(
    private val useCaseMe: Player = VideoCropUseCaseImpl(),
) : Player, BaseViewModel() {
    /**
     * MainThread is a lint annotation only and is not enforced at run time, so callers must still
     * invoke these methods from the main thread.
     */
    @MainThread
    override fun start(uri: Uri, autoPlay: Boolean, videoType: VideoType, range: Pair<Long, Long>?) {
        return useCaseMe.start(uri, autoPlay, videoType, range)
    }

    /**
     * Getters like this one read the delegate on every access rather than caching, so each read
     * reflects the delegate at that moment.
     */
    override val currentPosition: Long
        get() = useCaseMe.currentPosition

    /**
     * Hands back whatever subject the delegate exposes without wrapping, so subscribers receive
     * the delegate's emissions directly.
     */
    override val positionSubject: BehaviorSubject<Long>
        get() = useCaseMe.positionSubject

    override val playerStateSubject: BehaviorSubject<PlayerState>
        get() = useCaseMe.playerStateSubject

    override val playerState: PlayerState
        get() = useCaseMe.playerState

    override val prepareStateSubject: BehaviorSubject<PlayerPrepareState>
        get() = useCaseMe.prepareStateSubject

    override fun getUpdateSignal(): PublishSubject<Unit> {
        return useCaseMe.getUpdateSignal()
    }

    @MainThread
    override fun resume() {
        useCaseMe.resume()
    }

    @MainThread
    override fun pause() {
        useCaseMe.pause()
    }

    @MainThread
    override fun stop() {
        useCaseMe.stop()
    }

    /**
     * The position and the withinRange flag pass through unchanged; any clamping to a range
     * happens in the delegate.
     */
    @MainThread
    override fun seek(position: Long, withinRange: Boolean) {
        useCaseMe.seek(position, withinRange)
    }

    @MainThread
    override fun setDurationOverride(duration: Long) {
        useCaseMe.setDurationOverride(duration)
    }

    override val duration: Long
        get() = useCaseMe.duration

    @MainThread
    override fun setTextureView(textureView: TextureView) {
        useCaseMe.setTextureView(textureView)
    }

    @MainThread
    override fun restart() {
        useCaseMe.restart()
    }

    override fun seekBy(offset: Long) {
        useCaseMe.seekBy(offset)
    }

    override val volumeSubject: BehaviorSubject<Float>
        get() = useCaseMe.volumeSubject

    /**
     * onCleared also calls release on the delegate, so both paths reach the same delegate method.
     */
    override fun release() {
         useCaseMe.release()
    }

    override val player: SimpleExoPlayer
        get() = useCaseMe.player

    override fun setCropDuration(seconds: Long) {
        useCaseMe.setCropDuration(seconds)
    }

    override fun setOutputFile(file: File?) {
        useCaseMe.setOutputFile(file)
    }

    override fun getOutputFile(): File? {
       return  useCaseMe.getOutputFile()
    }

    override fun getDataSourceState(): DataSourceState {
        return  useCaseMe.getDataSourceState()
    }

    override fun getBitmap(position: Int): Bitmap? {
       return  useCaseMe.getBitmap(position)
    }

    override fun getFrameIntervalUs(): Long {
        return  useCaseMe.getFrameIntervalUs()
    }

    override fun setRange(range: Pair<Long, Long>?) {
        useCaseMe.setRange(range)
    }

    override fun getCropDuration(): Long {
        return  useCaseMe.getCropDuration()
    }

    override fun getPixelsPerUnit(): Float {
        return  useCaseMe.getPixelsPerUnit()
    }

    override fun observeClipSegments(): Observable<MeProgress> {
        return  useCaseMe.observeClipSegments()
    }

    /**
     * The Throws annotation lets Java callers see FileNotFoundException; the exception itself can
     * only come from the delegate's initVideoThumbnail.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun initVideoThumbnail(file: File) {
        return  useCaseMe.initVideoThumbnail(file)
    }

    override fun getCurrentPreviewOffset(): OffsetMe {
        return  useCaseMe.getCurrentPreviewOffset()
    }

    override fun getOffsetRatio(): Float {
        return  useCaseMe.getOffsetRatio()
    }

    override fun getOffsetSubject(): Observable<OffsetMe> {
        return  useCaseMe.getOffsetSubject()
    }

    /**
     * This suspends for as long as the delegate's updateCacheRange does, and the indexes are
     * passed on without any checks here.
     */
    override suspend fun updateCacheRange(startIndex: Int, endIndex: Int) {
        return  useCaseMe.updateCacheRange(startIndex, endIndex)
    }

    override fun getDataSourceStateSubject(): BehaviorSubject<DataSourceState> {
        return  useCaseMe.getDataSourceStateSubject()
    }

    /**
     * The file and rotation are passed through unchanged; no validation happens in this class.
     */
    override fun init(videoFile: File, rotation: Int) {
        useCaseMe.init(videoFile, rotation)
    }

    override fun updatePreviewOffset(offsetME: OffsetMe) {
        useCaseMe.updatePreviewOffset(offsetME)
    }

    override val progressSubject: BehaviorSubject<Float>
        get() = useCaseMe.progressSubject

    override fun updateProgress(MEProgress: MeProgress) {
        useCaseMe.updateProgress(MEProgress)
    }

    override fun getCurrentProgressInTrim(): MeProgress {
        return  useCaseMe.getCurrentProgressInTrim()
    }

    override fun getTrimStart(): Long {
        return useCaseMe.getTrimStart()
    }

    override fun setSampleSize(sampleSize: Int) {
        useCaseMe.setSampleSize(sampleSize)
    }

    override fun getMaxDuration(): Long {
        return  useCaseMe.getMaxDuration()
    }

    /**
     * The answer comes entirely from the delegate; this class keeps no cache of its own to
     * consult.
     */
    override fun isRangeCached(oldPlayIndex: Int, newIndex: Int): Boolean {
        return  useCaseMe.isRangeCached(oldPlayIndex, newIndex)
    }

    override fun setFrameIntervalUs(frameIntervalUs: Long) {
        useCaseMe.setFrameIntervalUs(frameIntervalUs)
    }

    /**
     * Calls super first, then releases the delegate, which ties the player's lifetime to this view
     * model's.
     */
    override fun onCleared() {
        super.onCleared()
        useCaseMe.release()
    }
}
