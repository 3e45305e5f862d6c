/*
 * Previews a local video limited to a crop window, then sends the chosen clip range to a
 * fast-export route. onCreate reads the file path, duration and crop length from the intent, sets
 * up the DelegatingPlayer view model, and starts playback from zero to the crop length. bind then
 * wires the buttons and two Rx streams whose subscriptions go into disposables(). Pressing next
 * pauses playback and turns the current scroll offset into a VeRange on the incoming clip model.
 */
package com.velmetix.crop.view

import android.net.Uri
import android.os.Bundle
import com.welvilio.face.base.extend.applyWindowStyle
import com.welvilio.face.base.extend.viewBindings
import com.welvilio.face.base.player.VideoType
import com.welvilio.face.base.route.MbRouterApi
import com.welvilio.face.base.view.BaseActivity
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.jallarix.base.bean.engine.VeRange
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.support.ParameterSupport
import com.jallarix.support.ktx.observeOnMainThread
import app.media.DebouncedClickListener
import app.media.LogFlusher
import ui.binding.VideoCropActBinding
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ktx.util.formatMinutesSeconds
import video.player.DelegatingPlayer
import java.io.File

@LogFlusher.ActivityActions("fastExportSuccess", "fastExportFail")
@RouterAnno(
    hostAndPath = "editor/crop",
    interceptors = [GetVideoDurationInterceptor::class],
    interceptorNames = ["permission.read_wirte_storage"],
)
class VideoCropActivity : BaseActivity<DelegatingPlayer>() {

    private val viewBinding by viewBindings<VideoCropActBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The crop length falls back to the view model's getMaxDuration() when the extra is
        // absent.
        val crop = ParameterSupport.getLong(intent, "videoCropTime", requiredViewModel().getMaxDuration())!!
        val path = ParameterSupport.getString(intent, "videoFilePath")
        val duration = ParameterSupport.getLong(intent, "videoDuration")
        val file = File(path)
        requiredViewModel().setOutputFile(file)
        // A missing videoDuration extra throws here, and toInt() truncates the Long.
        requiredViewModel().init(file, duration!!.toInt())
        requiredViewModel().setDurationOverride(duration)
        setContentView(viewBinding.root)
        window.applyWindowStyle()
        // The leading slash lets this label read as the total after the elapsed time in
        // startTimeText, and the total is the crop length, not the full video.
        viewBinding.endTimeText.text = "/${formatMinutesSeconds(requiredViewModel().getCropDuration())}"
        requiredViewModel().setTextureView(viewBinding.videoView)
        viewBinding.videoView.keepScreenOn = true
        requiredViewModel().start(Uri.fromFile(File(path)), autoPlay = true, videoType = VideoType.Local, range = Pair(0L, crop))
        bind()
    }

    private fun bind() {
        val vm = requiredViewModel()
        // The debounced listener stops repeated taps from running finish() more than once.
        viewBinding.backIcon.setOnClickListener(DebouncedClickListener { finish() })
        viewBinding.nextText.setOnClickListener(DebouncedClickListener {
            vm.pause()
            val clipModel = intent.getSerializableExtra("clipData")!! as TrimedClipItemDataModel
            // The offset is a negated fraction of the duration, so a duration of 60000 with offset
            // -0.25 gives a range start of -(60000 * -0.25) = 15000, with the crop duration as the
            // range length.
            clipModel.rangeInRawVideo = VeRange(-(vm.duration * vm.getCurrentPreviewOffset().offset).toInt(), vm.getCropDuration().toInt())
            Router.withApi(MbRouterApi::class.java).fastExport(
                activity = getHostActivity(),
                models = arrayListOf<TrimedClipItemDataModel>().apply {
                    add(clipModel)
                },
                ttid = ParameterSupport.getString(intent, "ttid"),
            )
        })
        // Each value from volumeSubject is written to the video view's ratio on the main thread.
        vm.volumeSubject
            .observeOnMainThread()
            .subscribeBy(onNext = { value -> viewBinding.videoView.ratio = value })
            .addTo(disposables())

        // Playback position shown relative to the scrolled crop offset
        Observable.combineLatest(
            vm.positionSubject,
            vm.getOffsetSubject().map { -it.offset * vm.duration },
        ) { playerPosition: Long, offsetTime: Float ->
            playerPosition - offsetTime
        }
            .observeOnMainThread()
            .subscribeBy(onNext = { viewBinding.startTimeText.text = formatMinutesSeconds(it.toLong()) })
            .addTo(disposables())
    }

    /**
     * requiredViewModel() in this activity returns an instance of this class.
     */
    override fun viewModelClass(): Class<DelegatingPlayer> = DelegatingPlayer::class.java
}
