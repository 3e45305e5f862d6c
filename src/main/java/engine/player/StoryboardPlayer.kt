/*
 * Wraps a player engine around a storyboard built from a single media file and hands every
 * operation to an executor. The constructor opens the file and attaches the display controller.
 * Each public command then queues a private do* step that works on playerApi through null-safe
 * calls. Engine seek and surface events reach the SeekListener through playerOutputListener and
 * rectListener. After release clears playerApi, later queued steps do nothing, but isPlaying reads
 * playerApi directly on the caller's thread.
 */
package engine.player

import android.graphics.Rect
import android.text.TextUtils
import app.clip2.EffectIdGenerator
import app.engine2.AppContextHolder
import app.player.PlayerController
import app.task.RegionCallback
import app.task.ResultCallback
import com.dordeno.mobile.engine.project.player.IPlayerAPI.PlayerListener
import com.dordeno.mobile.engine.project.player.IPlayerAPI
import com.dordeno.mobile.engine.project.player.PlayerApiImpl
import com.dordeno.mobile.engine.project.player.from.CreateOrFillPlayerFrom
import com.dordeno.mobile.engine.work.PlayerRefreshListener
import app.storyboard.project.SingleThreadExecutor
import operate.OperateParams
import jallarix.engine.clip.QClip
import jallarix.engine.clip.QMediaSource
import jallarix.engine.storyboard.QStoryboard

class StoryboardPlayer(
    filePath: String,
    iViewPlayerApi: PlayerController,
    callback: SeekListener
) {

    @JvmField
    var callback: SeekListener? = callback
    @JvmField
    val tag: String = StoryboardPlayer::class.java.simpleName
    /**
     * Every storyboard and player step goes through this executor, so these steps depend on the
     * order in which it runs queued tasks.
     */
    @JvmField
    val executor = SingleThreadExecutor()
    /**
     * Engine refresh requests come back here and are queued again through refreshDisplay rather
     * than run inline.
     */
    @JvmField
    var playerApi: IPlayerAPI? = PlayerApiImpl(object : PlayerApiImpl.PlayerCallback {
        override fun onRefresh() {
            refreshDisplay()
        }

        override fun onRectChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {

        }
    }, false)

    /**
     * Engine seek events are forwarded under different names: ended goes to onSeekStop, progress
     * to onSeekResume, and finished to onSeekPause.
     */
    @JvmField
    val playerOutputListener = object : PlayerListener {
        override fun onSeekStarted(value: Int, type: IPlayerAPI.Control.SeekBoy?, delay: Int) {
            this@StoryboardPlayer.callback?.onSeekStart(value, type, delay)
        }

        override fun onSeekEnded(value: Int, type: IPlayerAPI.Control.SeekBoy?, delay: Int) {
            this@StoryboardPlayer.callback?.onSeekStop(value, type, delay)
        }

        override fun onProgressChanged(value: Int, type: IPlayerAPI.Control.SeekBoy?, delay: Int) {
            this@StoryboardPlayer.callback?.onSeekResume(value, type, delay)
        }

        override fun onSeekFinished(value: Int, type: IPlayerAPI.Control.SeekBoy?, delay: Int) {
            this@StoryboardPlayer.callback?.onSeekPause(value, type, delay)
        }

        override fun onPlayerRefresh() {
        }

        override fun onBlockingChanged(blocking: Boolean) {
        }
    }

    @JvmField
    val rectListener = RegionCallback { left, top, clipRegion ->
        dispatchRect(left, top, clipRegion)
    }

    @JvmField
    var storyboard: QStoryboard? = null

    /**
     * The init block is placed after all property initializers, so executor, listeners and
     * storyboard already exist when setup runs.
     */
    init {
        setup(filePath, iViewPlayerApi)
    }

    /**
     * Unregisters the output listener before releasing the control and then nulls playerApi, which
     * turns every later do* call into a no-op.
     */
    private fun doRelease() {
        playerApi?.getPlayerCallbacksList()?.unregister(playerOutputListener)
        playerApi?.getControl()?.release()
        playerApi = null
        storyboard = null
    }

    private fun doPause() {
        playerApi?.getControl()?.pause()
    }

    private fun doPlay() {
        playerApi?.getControl()?.play()
    }

    private fun doReset() {
        // back to the start of the storyboard
        playerApi?.getControl()?.directSeek(0, true)
    }

    private fun doRefreshDisplay() {
        val refreshInfo = PlayerRefreshListener.RefreshInfo().apply {
            refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY
        }
        playerApi?.getRefreshListener()?.refresh(refreshInfo)
    }

    private fun doSeekTo(position: Int, delay: Boolean) {
        playerApi?.getControl()?.directSeek(position, delay)
    }

    private fun doSetRange(start: Int, end: Int) {
        playerApi?.getControl()?.playRange(start, end)
    }

    private fun doNotifyDestroy() {
        val refreshInfo = PlayerRefreshListener.RefreshInfo().apply {
            refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DESTROY
        }
        playerApi?.getRefreshListener()?.refresh(refreshInfo)
    }

    private fun doNotifyCreate() {
        val refreshInfo = PlayerRefreshListener.RefreshInfo().apply {
            refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_CREATE
        }
        playerApi?.getRefreshListener()?.refresh(refreshInfo)
    }

    private fun doNotifyDeactivateStream() {
        val refreshInfo = PlayerRefreshListener.RefreshInfo().apply {
            refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DEACTIVE_STREAM
        }
        playerApi?.getRefreshListener()?.refresh(refreshInfo)
    }

    /**
     * Uses whatever storyboard holds when this task runs. It is null if createStoryboard failed or
     * openFile skipped an empty path.
     */
    private fun doAttach(displayController: PlayerController) {
        playerApi?.setStoryboard(storyboard, ParamsIgnoringListener(), false, false, 0)
        playerApi?.bindPreview(displayController, null, 0)
        playerApi?.getPlayerCallbacksList()?.register(playerOutputListener)
        playerApi?.getSurfaceCallbacksList()?.register(rectListener)
    }

    /**
     * Same create refresh as doNotifyCreate, but it also carries OperateParams marking the
     * creation as a rebuild.
     */
    private fun doRebuild() {
        val refreshInfo = PlayerRefreshListener.RefreshInfo()
        val operateParam = OperateParams(CreateOrFillPlayerFrom.rebuild, 0)
        refreshInfo.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_CREATE
        refreshInfo.operateParams = operateParam
        playerApi?.getRefreshListener()?.refresh(refreshInfo)
    }

    fun rebuild() {
        executor.execute {
            doRebuild()
        }
    }

    fun setRange(start: Int, end: Int) {
        executor.execute {
            doSetRange(start, end)
        }
    }

    /**
     * Not queued: this reads the control immediately and returns false once playerApi is null.
     */
    fun isPlaying(): Boolean {
        return playerApi?.getControl()?.isPlaying() == true
    }

    private fun dispatchRect(left: Int, top: Int, clipRegion: Rect?) {
        callback?.onRectChanged(left, top, clipRegion)
    }

    /**
     * openFile queues storyboard creation before doAttach is queued, so with in-order execution
     * the attach sees the new storyboard.
     */
    fun setup(filePath: String, iViewPlayerApi: PlayerController) {
        openFile(filePath)
        executor.execute {
            doAttach(iViewPlayerApi)
        }
    }

    /**
     * The destroy notification is queued ahead of doRelease, so it is sent while playerApi still
     * exists.
     */
    fun release() {
        notifyPlayerDestroy()
        executor.execute {
            doRelease()
        }
    }

    fun pause() {
        executor.execute {
            doPause()
        }
    }

    fun play() {
        executor.execute {
            doPlay()
        }
    }

    fun reset() {
        executor.execute {
            doReset()
        }
    }

    fun refreshDisplay() {
        executor.execute {
            doRefreshDisplay()
        }
    }

    fun seekTo(position: Int, delay: Boolean) {
        executor.execute {
            doSeekTo(position, delay)
        }
    }

    fun notifyPlayerDestroy() {
        executor.execute {
            doNotifyDestroy()
        }
    }

    fun createPlayer() {
        executor.execute {
            doNotifyCreate()
        }
    }

    fun postDeactivateStream() {
        executor.execute {
            doNotifyDeactivateStream()
        }
    }

    /**
     * Deactivate and activate only queue the deactivate-stream and create refresh notifications.
     */
    fun deactivate() {
        postDeactivateStream()
    }

    fun activate() {
        createPlayer()
    }

    /**
     * Runs on the executor. storyboard is assigned only after the clip initializes and is inserted
     * at index 0. Any nonzero return code exits early and leaves the field unchanged.
     */
    private fun createStoryboard(filePath: String) {
        val newStoryboard = QStoryboard()
        newStoryboard.init(AppContextHolder.getEngine(), null)
        val clip = QClip()
        val source = QMediaSource(0, false, filePath)
        val ret2 = clip.init(AppContextHolder.getEngine(), source)
        if (ret2 != 0) {
            return
        }
        // give the clip its own scene object id
        val sceneObjId = EffectIdGenerator.generateClipId()
        clip.setProperty(12348, sceneObjId)
        val ret3 = newStoryboard.insertClip(clip, 0)
        if (ret3 != 0) {
            return
        }
        storyboard = newStoryboard
    }

    /**
     * 打开文件并创建包含该片段的故事板
     */
    fun openFile(filePath: String) {
        // Null and empty paths are ignored, so no storyboard is created and a later attach passes
        // whatever storyboard already holds.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        executor.execute {
            createStoryboard(filePath)
        }
    }

    /**
     * Lets callers put their own work in the same queue as the player steps.
     */
    fun runOnExecutor(runnable: Runnable) {
        executor.execute(runnable)
    }

    /**
     * Receives the renamed seek events from playerOutputListener and the surface rectangles from
     * rectListener.
     */
    interface SeekListener {
        fun onSeekStart(position: Int, boy: IPlayerAPI.Control.SeekBoy?, delay: Int)

        fun onSeekPause(position: Int, boy: IPlayerAPI.Control.SeekBoy?, delay: Int)

        fun onSeekResume(position: Int, boy: IPlayerAPI.Control.SeekBoy?, delay: Int)

        fun onRectChanged(left: Int, top: Int, clipRegion: Rect?)

        fun onSeekStop(position: Int, boy: IPlayerAPI.Control.SeekBoy?, delay: Int)

    }

    /**
     * Passed to setStoryboard in doAttach. It discards the result.
     */
    class ParamsIgnoringListener : ResultCallback {

        override fun onResult(params: OperateParams) {

        }
    }


}
