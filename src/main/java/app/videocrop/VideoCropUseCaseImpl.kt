package app.videocrop

import com.velmetix.crop.bean.DataSourceState
import com.velmetix.crop.bean.PreviewOffsetType
import com.velmetix.crop.bean.ProgressInTrimType
import ktx.getScreenWidth
import model.PreviewOffset
import model.ProgressInTrim
import player.usecase.PlayerUseCase
import player.usecase.PlayerUseCaseImpl
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import videothumbnail.VideoThumbnailUseCaseImpl
import videothumbnail.VideoWithThumbnailUseCase
import app.tip.BaseUseCase
import java.io.File

class VideoCropUseCaseImpl(
    private val playerUseCase: PlayerUseCase = PlayerUseCaseImpl("videoCrop"),
    private val videoWithThumbnailUseCase: VideoWithThumbnailUseCase = VideoThumbnailUseCaseImpl()
) :
    BaseUseCase(),
    PlayerUseCase by playerUseCase,
    VideoWithThumbnailUseCase by videoWithThumbnailUseCase,
    Player {
    override var outputFile: File? = null

    override var trimStart: Long = 0L
        private set

    override val dataSourceStateSubject =
        BehaviorSubject.createDefault(DataSourceState.PlayerProgress)

    /**
     * 最大裁剪时长 20s
     */
    override val maxDuration = 20000L

    override var cropDuration = maxDuration

    override val progressSubject =
        BehaviorSubject.create<ProgressInTrim>()

    override val offsetSubject =
        BehaviorSubject.createDefault(
            PreviewOffset(0f, PreviewOffsetType.Other)
        )

    override fun updateProgress(MEProgress: ProgressInTrim) {
        // Throws on progress outside 0..1 instead of clamping.
        require(MEProgress.progress in 0f..1f) { "progress ${MEProgress.progress} is invalid" }
        progressSubject.onNext(MEProgress)
    }

    override val offsetRatio: Float
        get() = (videoDuration - cropDuration).toFloat() / videoDuration

    override val pixelsPerUnit: Float
        get() = (getScreenWidth().toFloat() - 2 * (Player.outerPadding + Player.innerPadding)) / cropDuration

    override val dataSourceState: DataSourceState
        get() = dataSourceStateSubject.value!!

    override val currentProgressInTrim: ProgressInTrim
        get() = progressSubject.value!!

    override val currentPreviewOffset: PreviewOffset
        get() = offsetSubject.value!!

    override fun updatePreviewOffset(offsetME: PreviewOffset) {
        offsetSubject.onNext(offsetME)
    }

    override fun dispose() {
        // Subscriptions from init live in disposables, so they are released before the delegates.
        super.dispose()
        playerUseCase.dispose()
        videoWithThumbnailUseCase.dispose()
    }


    init {
        // Playback follows the data source: only PlayerProgress plays, and dragging the offset or
        // trim pauses it.
        dataSourceStateSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                when (it) {
                    DataSourceState.PlayerProgress -> {
                        this@VideoCropUseCaseImpl.play()
                    }

                    DataSourceState.PreviewOffset,

                    DataSourceState.TrimProgress -> {
                        pause()
                    }

                    else -> {

                    }
                }
            }.addTo(disposables)
        observePlayerPosition()
            .map {
                val progressInTrim =
                    (it - -currentPreviewOffset.ratio * videoDuration) / cropDuration
                progressInTrim
            }
            .filter { dataSourceState == DataSourceState.PlayerProgress }
            .subscribeBy {
                // Position can fall outside the window, and updateProgress rejects values outside
                // 0..1, so the value is clamped first.
                updateProgress(ProgressInTrim(it.coerceIn(0f, 1f), ProgressInTrimType.Other))
            }.addTo(disposables)


        offsetSubject
            .filter { dataSourceState == DataSourceState.PreviewOffset }
            .map {
                // 裁剪预览图
                this.setPlaybackRange((-it.ratio * videoDuration).toLong() to ((-it.ratio * videoDuration).toLong() + cropDuration))

                // Seek target is the window start plus the current trim progress scaled to
                // cropDuration, so the playhead keeps its relative place while the preview is
                // dragged.
                return@map (-it.ratio * videoDuration + currentProgressInTrim.progress * cropDuration).toLong()
            }.subscribeBy {
                this@VideoCropUseCaseImpl.seekTo(it)
            }.addTo(disposables)

        progressSubject
            .filter { dataSourceState == DataSourceState.TrimProgress }
            .map {
                // Same mapping as the offset branch, reversed from progress back to a player
                // position: window start plus progress × cropDuration.
                return@map (-currentPreviewOffset.ratio * videoDuration + it.progress * cropDuration).toLong()
            }
            .subscribeBy {
                this@VideoCropUseCaseImpl.seekTo(it)
            }.addTo(disposables)


    }
}
