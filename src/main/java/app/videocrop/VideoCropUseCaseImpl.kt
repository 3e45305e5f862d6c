/*
 * Keeps a playback window of cropDuration milliseconds over a video in step with three inputs: the
 * player position, a preview-strip offset and a progress fraction inside the window. The
 * dataSourceState subject names the input currently in control. The init block subscribes to all
 * three streams, and each stream acts only while its matching state is set, so a seek or progress
 * update does not echo back through the others. Player and thumbnail calls go to the two
 * constructor collaborators, which release also shuts down.
 */
package app.videocrop

import com.velmetix.crop.bean.DataSourceState
import com.velmetix.crop.bean.PreviewOffsetType
import com.velmetix.crop.bean.ProgressInTrimType
import app.crop.model.MeProgress
import app.crop.model.OffsetMe
import ktx.util.screenWidth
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
    private var outputFile: File? = null

    override fun getOutputFile(): File? = outputFile

    override fun setOutputFile(output: File?) {
        outputFile = output
    }

    /**
     * Written only by the offset subscription, as minus the offset times duration in milliseconds.
     */
    private var trimStart: Long = 0L

    override fun getTrimStart(): Long = trimStart

    private val dataSourceStateSubject =
        BehaviorSubject.createDefault(DataSourceState.PlayerProgress)

    override fun getDataSourceStateSubject(): BehaviorSubject<DataSourceState> = dataSourceStateSubject

    /**
     * 最大裁剪时长 20s
     */
    private val maxDuration = 20000L

    override fun getMaxDuration(): Long = maxDuration

    /**
     * Starts at the 20-second maximum.
     */
    private var cropDuration = maxDuration

    override fun getCropDuration(): Long = cropDuration

    override fun setCropDuration(position: Long) {
        cropDuration = position
    }

    /**
     * Has no initial value, so getCurrentProgressInTrim relies on updateProgress having run at
     * least once.
     */
    private val trimProgressSubject =
        BehaviorSubject.create<MeProgress>()

    override fun observeClipSegments(): BehaviorSubject<MeProgress> = trimProgressSubject

    private val offsetSubject =
        BehaviorSubject.createDefault(
            OffsetMe(0f, PreviewOffsetType.Other)
        )

    override fun getOffsetSubject(): BehaviorSubject<OffsetMe> = offsetSubject

    override fun updateProgress(MEProgress: MeProgress) {
        // Values outside 0..1 throw IllegalArgumentException, which is why the position subscriber
        // below clamps first.
        require(MEProgress.progress in 0f..1f) { "progress ${MEProgress.progress} is invalid" }
        trimProgressSubject.onNext(MEProgress)
    }

    /**
     * With duration 60000 and cropDuration 20000 this gives 40000 / 60000 ≈ 0.667.
     */
    override fun getOffsetRatio(): Float = (duration - cropDuration).toFloat() / duration

    /**
     * The screen width, minus the padding on both sides, is divided across cropDuration
     * milliseconds.
     */
    override fun getPixelsPerUnit(): Float =
        (screenWidth.toFloat() - 2 * Player.PADDINGS.padding) / cropDuration

    override fun getDataSourceState(): DataSourceState = dataSourceStateSubject.value!!

    override fun getCurrentProgressInTrim(): MeProgress = trimProgressSubject.value!!

    override fun getCurrentPreviewOffset(): OffsetMe = offsetSubject.value!!

    override fun updatePreviewOffset(offsetME: OffsetMe) {
        offsetSubject.onNext(offsetME)
    }

    /**
     * The base class is released first, then each delegate.
     */
    override fun release() {
        super.release()
        playerUseCase.release()
        videoWithThumbnailUseCase.release()
    }


    init {
        // The BehaviorSubject replays its default PlayerProgress on subscribe, so resume runs once
        // as soon as the object is built.
        dataSourceStateSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                when (it) {
                    DataSourceState.PlayerProgress -> {
                        this@VideoCropUseCaseImpl.resume()
                    }

                    DataSourceState.PreviewOffset,

                    DataSourceState.TrimProgress -> {
                        pause()
                    }

                    else -> {

                    }
                }
            }.addTo(compositeDisposable)
        positionSubject
            .map {
                // The offset is stored negative, so this is position minus window start over
                // window length: position 25000, offset -0.25, duration 60000 gives (25000 −
                // 15000) / 20000 = 0.5.
                val progressInTrim =
                    (it - -getCurrentPreviewOffset().offset * duration) / cropDuration
                progressInTrim
            }
            .filter { getDataSourceState() == DataSourceState.PlayerProgress }
            .subscribeBy {
                updateProgress(MeProgress(it.coerceIn(0f, 1f), ProgressInTrimType.Other))
            }.addTo(compositeDisposable)


        // Moving the preview moves the window and seeks to the same relative point inside it.
        offsetSubject
            .filter { getDataSourceState() == DataSourceState.PreviewOffset }
            .map {
                // 裁剪预览图
                trimStart = (-it.offset * duration).toLong()
                // With offset -0.25, duration 60000 and cropDuration 20000, the range is 15000 to
                // 35000, and a progress of 0.5 then seeks to 25000.
                this.setRange((-it.offset * duration).toLong() to ((-it.offset * duration).toLong() + cropDuration))

                return@map (-it.offset * duration + getCurrentProgressInTrim().progress * cropDuration).toLong()
            }.subscribeBy {
                this@VideoCropUseCaseImpl.seek(it)
            }.addTo(compositeDisposable)

        trimProgressSubject
            .filter { getDataSourceState() == DataSourceState.TrimProgress }
            .map {
                // This maps the progress fraction back to an absolute time with the same formula
                // as the offset stream, so both paths seek to consistent points.
                return@map (-getCurrentPreviewOffset().offset * duration + it.progress * cropDuration).toLong()
            }
            .subscribeBy {
                this@VideoCropUseCaseImpl.seek(it)
            }.addTo(compositeDisposable)


    }
}
