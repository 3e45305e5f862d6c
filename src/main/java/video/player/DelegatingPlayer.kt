package video.player

import android.graphics.Bitmap
import android.net.Uri
import android.view.TextureView
import annotation.ExecutionThread
import app.videocrop.Player
import app.videocrop.VideoCropUseCaseImpl
import app.viewmodel.BaseViewModel
import com.velmetix.crop.bean.DataSourceState
import com.welvilio.face.base.player.PlayerPrepareState
import com.welvilio.face.base.player.PlayerState
import com.welvilio.face.base.player.VideoType
import java.io.File
import java.io.FileNotFoundException
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mediaevents.MediaEventSource
import cropmodel.MeProgress
import cropmodel.OffsetMe

/**
 * Every Player call is forwarded unchanged to useCaseMe, so its behaviour on null, empty or
 * out-of-range input is decided there, not here.
 */
class DelegatingPlayer(
    private val useCaseMe: Player = VideoCropUseCaseImpl(),
) : Player, BaseViewModel() {
    @ExecutionThread
    override fun loadVideo(uri: Uri, autoPlay: Boolean, videoType: VideoType, range: Pair<Long, Long>?) {
        return useCaseMe.loadVideo(uri, autoPlay, videoType, range)
    }

    override fun getPlayerPosition(): Long {
        return useCaseMe.getPlayerPosition()
    }

    override fun observePlayerPosition(): Observable<Long> {
        return useCaseMe.observePlayerPosition()
    }

    override fun observePlayerState(): Observable<PlayerState> {
        return useCaseMe.observePlayerState()
    }

    override fun getPlayerState(): PlayerState {
        return useCaseMe.getPlayerState()
    }

    override fun observePrepareState(): Observable<PlayerPrepareState> {
        return useCaseMe.observePrepareState()
    }

    override fun observeErrors(): PublishSubject<Unit> {
        return useCaseMe.observeErrors()
    }

    @ExecutionThread
    override fun play() {
        useCaseMe.play()
    }

    @ExecutionThread
    override fun pause() {
        useCaseMe.pause()
    }

    @ExecutionThread
    override fun stop() {
        useCaseMe.stop()
    }

    @ExecutionThread
    override fun seekTo(positionMs: Long, accurate: Boolean) {
        useCaseMe.seekTo(positionMs, accurate)
    }

    @ExecutionThread
    override fun setPlaybackPosition(positionMs: Long) {
        useCaseMe.setPlaybackPosition(positionMs)
    }

    override fun getVideoDuration(): Long {
        return useCaseMe.getVideoDuration()
    }

    @ExecutionThread
    override fun setTextureView(textureView: TextureView) {
        useCaseMe.setTextureView(textureView)
    }

    @ExecutionThread
    override fun prepare() {
        useCaseMe.prepare()
    }

    override fun seekPlayer(positionMs: Long) {
        useCaseMe.seekPlayer(positionMs)
    }

    override fun observeVolume(): Observable<Float> {
        return useCaseMe.observeVolume()
    }

    /**
     * Disposing here leaves the wrapper itself usable, but every later call goes to an already
     * disposed delegate.
     */
    override fun dispose() {
         useCaseMe.dispose()
    }

    override fun getPlayerEvents(): MediaEventSource {
        return useCaseMe.getPlayerEvents()
    }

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

    override fun getThumbnail(index: Int): Bitmap? {
       return  useCaseMe.getThumbnail(index)
    }

    override fun getThumbnailInterval(): Long {
        return  useCaseMe.getThumbnailInterval()
    }

    override fun setPlaybackRange(range: Pair<Long, Long>?) {
        useCaseMe.setPlaybackRange(range)
    }

    override fun getCropDuration(): Long {
        return  useCaseMe.getCropDuration()
    }

    override fun getPixelsPerUnit(): Float {
        return  useCaseMe.getPixelsPerUnit()
    }

    override fun getProgressSubject(): Observable<MeProgress> {
        return  useCaseMe.getProgressSubject()
    }

    /**
     * The exception comes from the delegate; this wrapper neither catches nor wraps it.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun extractThumbnails(videoFile: File) {
        return  useCaseMe.extractThumbnails(videoFile)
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

    override suspend fun extractFrames(fps: Int, intervalSeconds: Int) {
        return  useCaseMe.extractFrames(fps, intervalSeconds)
    }

    /**
     * The subject itself is returned rather than an observable view, so callers can push states
     * into the delegate's stream.
     */
    override fun getDataSourceStateSubject(): BehaviorSubject<DataSourceState> {
        return  useCaseMe.getDataSourceStateSubject()
    }

    override fun loadThumbnails(videoFile: File, targetWidth: Int) {
        useCaseMe.loadThumbnails(videoFile, targetWidth)
    }

    override fun updatePreviewOffset(offsetME: OffsetMe) {
        useCaseMe.updatePreviewOffset(offsetME)
    }

    override fun observeProgress(): Observable<Float> {
        return  useCaseMe.observeProgress()
    }

    override fun updateProgress(MEProgress: MeProgress) {
        useCaseMe.updateProgress(MEProgress)
    }

    override fun getCurrentProgressInTrim(): MeProgress {
        return  useCaseMe.getCurrentProgressInTrim()
    }

    override fun getTrimStart(): Long {
        return useCaseMe.getTrimStart()
    }

    override fun setThumbnailCount(count: Int) {
        useCaseMe.setThumbnailCount(count)
    }

    override fun getMaxDuration(): Long {
        return  useCaseMe.getMaxDuration()
    }

    /**
     * Takes Int bounds while positions elsewhere are Long milliseconds, so callers must narrow
     * values before checking.
     */
    override fun isRangeValid(start: Int, end: Int): Boolean {
        return  useCaseMe.isRangeValid(start, end)
    }

    override fun setThumbnailInterval(intervalMs: Long) {
        useCaseMe.setThumbnailInterval(intervalMs)
    }

    /**
     * Clearing the view model also disposes the delegate, so dispose() may reach useCaseMe twice
     * if a caller already invoked it directly.
     */
    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared(), so base cleanup finishes before the delegate releases its
        // resources.
        useCaseMe.dispose()
    }
}
