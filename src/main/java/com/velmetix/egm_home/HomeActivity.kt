/*
 * Hosts the home screen: a grid of saved drafts read from ProjectDatabase, a rotating template
 * banner, the VIP or credit badge, and the buttons that start a new video or photo project.
 * Creating or opening a project passes through a fixed chain of gates: privacy consent, storage
 * permission, first-run tips, app initialisation and an AI model check that can start a download.
 * Two flags are shared across that chain. checkingModel stops overlapping checks, and modelReady,
 * once a download has started, makes taps show the download dialog instead of going ahead. Billing
 * results come back through a registered listener and onActivityResult, and both end in refreshPro
 * redrawing the VIP and credit views.
 */
package com.velmetix.egm_home

import adapter.ProjectAdapter
import analytics.AnalyticHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.service.init.IAppInitService
import assets.AssetUtils
import app.billing.ConfirmDialogHelper
import app.billing.BillingManager
import billing.BillingCacheMgr
import billing.BillingEventListener
import click.ClickUtils
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.velmetix.egm_home.dialog.GpSercetDialog
import com.velmetix.egm_home.dialog.GpSercetSecondCheckDialog
import com.velmetix.egm_home.dispatch.MainDispatcher
import com.velmetix.egm_home.module.draft.DraftAct
import com.velmetix.egm_home.module.settings.view.SettingAct
import com.velmetix.egm_home.template.TemplateHomeItemFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welvilio.face.base.extend.clearOnFinish
import com.welvilio.face.base.extend.findActivity
import com.welvilio.face.base.extend.fullScreen
import com.welvilio.face.base.support.AppStateModel
import com.welvilio.face.base.todo.TODOParamModel
import com.welvilio.face.base.view.BaseActivity
import com.dordeno.mobile.component.ai.model.DownloadStatus
import com.dordeno.mobile.component.ai.model.ModelDownloadListener
import com.dordeno.mobile.component.ai.model.QEModelClient
import com.dordeno.mobile.component.common.AIBaseManager
import com.dordeno.mobile.component.galberio.QEGalbeRioClient
import com.dordeno.mobile.engine.project.db.entity.DBProject
import com.dordeno.mobile.template.model.QETemplateInfo
import com.dordeno.jallarix.common.EnableConfig
import com.dordeno.jallarix.common.UserBehaviorLog
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.Utils
import com.xy.googlepaylib.vipPerform.BillingBackEligibilityResponse
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import app.media.AppInitBehaviorLog
import app.media.BehaviorEventNames
import common.PageInfo
import app.media.ToastUtil
import coroutine.HomeCoroutineContext
import credit.CreditDatabase
import util.DateFormatter
import galberio.tab.UniformSpacingItemDecoration
import ktx.util.dpToPxInt
import app.device2.DeviceApi
import app.mediasource.MediaSource
import dialog.DraftChooseDialog
import app.dialog4.DraftDeleteDialog
import storage.StoragePermissions
import app.export3.VideoEditLogger
import app.io.FileUtils
import app.export.ExportConstants.ExportTypes
import goods.GoodsApi
import app.dialog2.ModelDownloadDialog
import app.dialog2.StartFirstTipsDialog
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.storage.KvStore
import app.service.registry.ServiceLocator
import marker.ScreenMarker
import app.net.NetworkUtils
import app.common2.PermissionManager
import projectcache.ProjectCacheManager
import app.storyboard.project.ProjectDatabase
import draft.DraftService
import projectpath.ProjectPathUtils
import app.dialog3.PermissionTipsDialog
import app.todo.TodoInterceptorImpl
import ktx.util.dpIntToPx
import ktx.util.screenWidth
import home.model.HomeViewModel
import java.io.File
import java.util.Calendar

/**
 * The route annotation registers this screen under home/main, so other modules open it by path
 * through Router rather than by class.
 */
@PageInfo.Name("Home")
@ScreenMarker
@RouterAnno(hostAndPath = "home/main")
class HomeActivity : BaseActivity<HomeViewModel>(), TemplateHomeItemFragment.Listener  {
    private lateinit var recyclerView: RecyclerView
    lateinit var layoutEmpty: RelativeLayout
    lateinit var ivMaskBottom: View

    internal lateinit var ivBanner: ImageView
    /**
     * Time of the last back press that showed the exit toast. Starting at zero means the first
     * press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set true by checkModelStatus just before a model download starts, and set false when that
     * check throws. While it is true, the draft button, project items, create buttons and onCheck
     * send the user to the download dialog and do not continue.
     */
    internal var modelReady = false

    /**
     * Starts at -1 and is incremented in onResume before updateBanner, so the first resume shows
     * banner 0 and each later return moves to the next banner.
     */
    var bannerIndex: Int = -1
    var countDownTimer: CountDownTimer? = null

    //模型界面弹框
    internal var progressDialog : ModelDownloadDialog?= null

    /**
     * Filled in onCreate from 96 dp wide by 180 dp high.
     */
    private var cardWidthPx: Int = 0
    private var cardHeightPx: Int = 0
    var lastRequestCode: Int = 0
    /**
     * -1 means nothing is pending, and onPause puts it back to -1 each time the screen leaves the
     * foreground.
     */
    var pendingIndex = -1

    //创建串联逻辑是否正在检测模型~~
    internal var checkingModel: Boolean = false
    private var projectAdapter: ProjectAdapter? = null
    private var helpr: DraftChooseDialog? = null

    /**
     * Resolved when the activity object is constructed. createProject refuses to continue until it
     * reports initialized.
     */
    private val appInitService: IAppInitService = ServiceManager.requiredGet(IAppInitService::class.java)

    lateinit var layoutNewVideo: LinearLayout
    internal lateinit var ivCredit: ImageView
    internal lateinit var ivVip: AppCompatImageView
    internal lateinit var tvCreditNum: TextView

    /**
     * Separate scope used only for the gallery and editor result work in onActivityResult. uiScope
     * is a MainScope used for most UI work, and it also switches to IO for short tasks.
     */
    private val scope = CoroutineScope(HomeCoroutineContext())
    internal var uiScope = MainScope()

    /**
     * The !! makes construction throw if no DraftService is registered, so the activity cannot
     * exist without it.
     */
    private val projectEventService: DraftService =
        ServiceManager.get(DraftService::class.java)!!

    /**
     * Registered in onCreate and unregistered in onDestroy. Only a state change does anything: it
     * redraws the VIP and credit views through refreshPro.
     */
    private val billingListener = object : BillingEventListener {
        override fun onStateChanged(changed: Boolean) {
            refreshPro()
        }

        override fun onResult(code: Int, success: Boolean, message: String?, extra: String?) {
        }

        override fun onCancel() {
        }
    }

    /**
     * Holds the storage permission request started by the last createProject call. Each call
     * replaces it, and onDestroy disposes it.
     */
    private var createProjectDisposable: Disposable? = null

    private var configDisposable: Disposable? = null

    /**
     * Reads the full project list from the database on the calling thread and does not use the
     * adapter's data. INVISIBLE is used instead of GONE so the hidden view keeps its layout space.
     */
    fun refreshEmptyState() {
        val allProjects = ProjectDatabase.getInstance().getAllProjects()
        if (allProjects.size <= 0) {
            layoutEmpty.visibility = View.VISIBLE
            ivMaskBottom.visibility = View.INVISIBLE
        } else {
            layoutEmpty.visibility = View.INVISIBLE
            ivMaskBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Single entry point for the model check. Repeated taps while a check is running return at
     * once because checkingModel is already set.
     */
    fun startModelCheck() {
        if (checkingModel) return
        checkingModel = true
        checkModelStatus()
    }

    private fun setupBillingCallback() {
        BillingManager.setCallback(EmptyCallback())
    }

    /**
     * Must run after setContentView, because every view lookup here depends on the inflated home
     * layout. It also attaches all click handlers, so the buttons do nothing until it has run.
     */
    private fun bindViews() {
        layoutNewVideo = findViewById(R.id.layoutNewVideo)
        recyclerView = findViewById(R.id.recyclerView)
        layoutEmpty = findViewById(R.id.layoutEmpty)
        ivMaskBottom = findViewById(R.id.ivMaskBottom)
        ivBanner = findViewById(R.id.ivBanner)
        ivCredit = findViewById(R.id.ivCredit)
        tvCreditNum = findViewById(R.id.tvCreditNum)

        layoutNewVideo.setOnClickListener { createProject(MODE_CREATE) }
        findViewById<View>(R.id.layoutNewPhoto).setOnClickListener { createProject(MODE_PHOTO) }
        val ivSetting = findViewById<AppCompatImageView>(R.id.ivSetting)
        ivSetting.setOnClickListener {
            BehaviorEventNames.logEvent("HomePage_Intent_Click", hashMapOf("name" to "setting"))
            startActivity(Intent(this@HomeActivity, SettingAct::class.java))
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_none)
        }
        ivBanner.setOnClickListener { openTemplateEditor() }
        findViewById<AppCompatImageView>(R.id.ivDraft).setOnClickListener {
            // Order matters. A running download wins first, then a missing GalbeRio model starts a
            // check, and only when both pass is the draft list opened.
            when {
                modelReady -> uiScope.launch(block = InitViewCoroutine(this@HomeActivity))
                !isGalbeRioModelReady() -> startModelCheck()
                else -> {
                    BehaviorEventNames.logEvent("HomePage_Intent_Click", hashMapOf("name" to "draft_list"))
                    startActivity(Intent(this@HomeActivity, DraftAct::class.java))
                    overridePendingTransition(R.anim.activity_left_in, R.anim.activity_none)
                }
            }
        }
        // Returning true consumes the long press, so the normal settings click does not also fire.
        // If no develop service is registered, nothing happens.
        ivSetting.setOnLongClickListener {
            ServiceLocator.getMdDevelopService()?.changeState("isDevelopViewVisible")
            true
        }

        ivVip = findViewById(R.id.ivVip)

        // One handler serves both the VIP icon and the credit count. Request code 24585 is the one
        // onActivityResult handles by refreshing the pro state after a delay.
        ClickUtils.setOnClick(ClickUtils.OnClick<View> {
            BillingManager.recordPayEntrance(false, true)
            BehaviorEventNames.logEvent("HomePage_Intent_Click", hashMapOf("name" to "VIP"))
            Router.with(this@HomeActivity)
                .hostAndPath("home/billing")
                .requestCode(24585)
                .forward()
        }, ivVip, tvCreditNum)
    }

    /**
     * Runs the check on the IO dispatcher so callers on the main thread do not block on disk work.
     */
    internal suspend fun needDownloadModel(): Boolean =
        withContext(Dispatchers.IO, NeedDownloadModelCoroutine())

    /**
     * Returns the model type numbers that still need downloading, or null. checkModelStatus treats
     * null and an empty list the same way.
     */
    internal suspend fun needDownloadSnpe(): List<Int>? =
        withContext(Dispatchers.IO, NeedDownloadSnpeCoroutine())

    fun trackUnsubscribeRecallClick(action: String) {
        val map = HashMap<String, String>()
        map["name"] = action
        UserBehaviorLog.onKVEvent("FaceSwapper_Unsubscribe_Recall_Click", map)
    }

    fun trackUnsubscribeRecallShow() {
        UserBehaviorLog.onKVEvent("FaceSwapper_Unsubscribe_Recall_Show", HashMap<String, String>())
    }

    fun trackUnsubscribeRecallSuccess() {
        UserBehaviorLog.onKVEvent("FaceSwapper_Unsubscribe_Recall_Success", HashMap<String, String>())
    }

    /**
     * For pro users, the VIP icon is set at once. The credit table is then read on IO, and only
     * its first row is handed to RefreshProCoroutine on uiScope. The !! throws if that first row
     * is null. For non-pro users, the credit views are hidden and the stored subscription-success
     * flag is cleared.
     */
    fun refreshPro() {
        if (BillingManager.isPro()) {
            ivVip.setBackgroundResource(R.drawable.icon_vip)
            uiScope.launch(Dispatchers.IO) {
                val billingDateBaseService =
                    CreditDatabase.getInstance().getDao()
                val v = billingDateBaseService?.getAllCredits()
                if (!v.isNullOrEmpty()) {
                    val info = v[0]!!
                    uiScope.launch(block = RefreshProCoroutine(this@HomeActivity, info))
                }
            }
        } else {
            ivCredit.visibility = View.GONE
            tvCreditNum.visibility = View.GONE
            ivVip.visibility = View.VISIBLE
            ivVip.setBackgroundResource(R.drawable.vip_icon)
            KvStore.putBoolean("MKV_KEY_SUBSCRIPTION_SUCCESSFUL", false)
        }
    }

    /**
     * addItemDecoration adds a new 6 dp spacing on every call, so this method is called once, from
     * onCreate. Later list changes go through refreshProjects instead.
     */
    fun setupRecyclerView(projects: List<DBProject>?) {
        projectAdapter = ProjectAdapter(getHostActivity()).apply {
            setItemListener(object : ProjectAdapter.ItemListener {
                override fun onItemClick(info: DBProject?) {
                    when {
                        // Same gate order as the draft button. A running download is handled
                        // first, then an existing model opens the editor, and otherwise a model
                        // check starts.
                        modelReady -> uiScope.launch(block = SetEditModeCoroutine(this@HomeActivity))
                        isGalbeRioModelReady() -> openProjectEditor(info)
                        else -> startModelCheck()
                    }
                }

                override fun onItemLongClick(info: DBProject?) {
                    if (info == null) return
                    // Asks for confirmation before anything is deleted. A null item, such as an
                    // empty cell, ignores the long press.
                    DraftDeleteDialog(this@HomeActivity, DeleteSingleProjectLambda(info, this@HomeActivity)).show()
                }
            })
        }

        val spacing = UniformSpacingItemDecoration(dpIntToPx(6))
        recyclerView.addItemDecoration(spacing)
        recyclerView.adapter = projectAdapter

        refreshProjects(projects)
    }


    /**
     * Switches to Main because callers report progress from background threads. It is a no-op when
     * the dialog was never created or is not showing.
     */
    suspend fun setDialogProgress(l: Int){
        withContext(Dispatchers.Main){
            progressDialog?.takeIf {it.isShowing}?.updateProgress(l)
        }
    }

    /**
     * Waits 300 ms, deletes the projects on IO, and shows a success or failure toast only while
     * the activity can still be found. The list and empty state are reloaded from the database
     * after both outcomes, unless uiScope was cancelled in the meantime.
     */
    fun asyncDeleteProject(projects: List<DBProject>) {
        uiScope.launch {
            delay(300)
            try {
                withContext(Dispatchers.IO, DeleteProjectsCoroutine(projects, this@HomeActivity))
                val context = findActivity(this@HomeActivity)
                context?.let { ToastUtil.show(getHostActivity().getString(R.string.fs_str_draft_deleted)) }
            } catch (e: Exception) {
                val context = findActivity(this@HomeActivity)
                context?.let { ToastUtil.show(getHostActivity().getString(R.string.face_str_studio_del_prj_msg_fail)) }
            }
            if (isActive) {
                refreshProjects(ProjectDatabase.getInstance().getAllProjects())
                refreshEmptyState()
            }
        }
    }

    /**
     * 检测是否需要下载模型，需要时弹出下载进度并开始下载
     */
    fun checkModelStatus() {
        // The model check depends on the database service. If that service is not ready, the guard
        // is cleared and the check stops without a retry, so the next tap starts over.
        if(!ServiceLocator.getDatabaseService().isReady()) {
            checkingModel = false
            return
        }
        if(progressDialog == null){
            progressDialog = ModelDownloadDialog(this@HomeActivity)
        }

        uiScope.launch(Dispatchers.IO) {
            try {
                val models: List<Int>? = needDownloadSnpe()
                // True only when the list is non-null, non-empty and contains the value 4. For
                // example, [2, 4] takes the first branch, while [2] or null take the else branch.
                val containsPytorch = models != null && models.size != 0 && models.any { it == 4 }
                if (containsPytorch) {
                    // 需要 pytorch 模型时，先初始化 AI 平台再检查下载
                    val needDownload = needDownloadModel()
                    // When no download is needed, the guard is cleared and modelReady is left as
                    // it was.
                    if (!needDownload) {
                        checkingModel = false
                        return@launch
                    }
                    // Only this branch initialises every AI platform before the download starts.
                    // The else branch downloads without that step.
                    AIBaseManager.initAllPlatform(this@HomeActivity)
                    modelReady = true
                    startModelDownloadCheck()
                } else {
                    val needDownload = needDownloadModel()
                    if (needDownload) {
                        modelReady = true
                        startModelDownloadCheck()
                    } else {
                        checkingModel = false
                    }
                }
            } catch (e: Exception) {
                // Any failure clears both flags. The toast appears only when there is no active
                // network, so failures that happen while online stay silent.
                checkingModel = false
                checkNetworkAndToast()

                modelReady = false
            }
        }
    }


    /**
     * The codeNum value travels to the billing page as backHome. The same request code, 24585,
     * routes the result back through onActivityResult.
     */
    fun showVipDialogIfNeeded(codeNum: Int) {
        var state = KvStore.getInt("MKV_KEY_SHOW_VIP_STATE", 0)
        val lastShowTime = KvStore.getLong("MKV_KEY_LAST_SHOW_TIME", 0L)
        val curCalendar = Calendar.getInstance()
        val lastCalendar = Calendar.getInstance()
        lastCalendar.setTimeInMillis(lastShowTime)

        // 检查是否满足弹窗条件：未订阅、状态>=1、且不是同一天
        if (!BillingManager.isPro() && state>=1 && curCalendar.get(Calendar.DAY_OF_YEAR)!=lastCalendar.get(Calendar.DAY_OF_YEAR)) {
            Router.with(this)
                .hostAndPath("home/billing")
                .putInt("backHome",codeNum)
                .putBoolean("payAfterClose", true)
                .requestCode(24585)
                .forward()
            //每一次展示，至少要隔一天，即每一次都保存了时间
            KvStore.putLong("MKV_KEY_LAST_SHOW_TIME", System.currentTimeMillis())
            KvStore.putInt("MKV_KEY_SHOW_VIP_STATE", 0)
        }
    }

    /**
     * Ready means the GalbeRio model path holds at least one file that isModelFilePresent accepts.
     */
    fun isGalbeRioModelReady(): Boolean = isModelFilePresent(QEGalbeRioClient.getGalbeRioModelPath())

    /**
     * Shows or hides the download dialog on Main, so it can be awaited from IO coroutines.
     */
    internal suspend fun showDownloadDialog(show: Boolean) =
        withContext(Dispatchers.Main, ShowDialogCoroutine(show, this@HomeActivity))

    /**
     * Shows the toast only when no network is active. With a network present, it does nothing.
     */
    fun checkNetworkAndToast() {
        if (!NetworkUtils.isActiveNetworkAvailable(this@HomeActivity.applicationContext)) {
            ToastUtil.show(getHostActivity().getString(R.string.face_str_loading_failed_text))
        }
    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss it. SecondCheckDialogListener
     * decides what happens next.
     */
    fun showSecondCheckDialog(){
        val gpsDialog = GpSercetSecondCheckDialog(this)
        gpsDialog.listener = SecondCheckDialogListener(gpsDialog, this)
        gpsDialog.setCancelable(false)
        gpsDialog.show()
    }

    fun startModelDownloadCheck(){
        QEModelClient.checkAllUpdate(object : ModelDownloadListener {
            // This flag lives on a listener created fresh by each call, so every download run
            // starts false. A failed model reported earlier in the run still marks the final
            // status as failed.
            var modelFailed = false

            override fun onDownloadProgressChange(modelType: Int, totalSize: Int, targetSize: Int, cost: Long, speed: Long) {
                uiScope.launch(block = DownloadProgressCoroutine(cost, speed, this@HomeActivity))
            }

            override fun onStatusChange(downloadStatus: DownloadStatus) {
                val status = downloadStatus.status
                // Status 4 with errCode 0 and no failed model (status 3, e.g. a corrupt archive)
                // counts as a successful finish; otherwise the reset path runs, with a message.
                // Both handlers run on the IO dispatcher.
                if (status == 3) modelFailed = true
                if (status == 4) {
                    if (downloadStatus.errCode == 0 && !modelFailed) {
                        uiScope.launch(Dispatchers.IO, block = AiModelStatusCoroutine(this@HomeActivity))
                    } else {
                        ToastUtil.showToast(R.string.face_str_download_failed)
                        uiScope.launch(Dispatchers.IO, block = AiModelStatusResetCoroutine(this@HomeActivity))
                    }
                } else if (status == 2 && downloadStatus.aiType == 16) {
                    KvStore.putBoolean("MKY_KEY_MODEL_DOWNLOAD", true)
                }
            }
        })
    }

    /**
     * Without agreement, a non-cancelable consent dialog is shown and PrivacyDialogListener
     * handles the choice. With agreement already given, the agree handling runs on IO and the
     * model check starts at once.
     */
    fun showPrivacyDialog() {
        if(!AppStateModel.hasAgreePrivacy()) {
            val gpsDialog = GpSercetDialog(this)
            gpsDialog.listener = PrivacyDialogListener(gpsDialog, this)
            gpsDialog.setCancelable(false)
            gpsDialog.show()
        }else{
            lifecycleScope.launch(Dispatchers.IO, block = HandleAgreePrivacyCoroutine())
            startModelCheck()
        }
    }


    /**
     * Removes a project by its URL instead of opening it. It deletes the cover file, the database
     * record, the cache entry, the folder that holds the project file, and then the cover and
     * preview files. Empty URLs and unknown projects return early.
     */
    fun openProject(projectUrl: String) {
        if (TextUtils.isEmpty(projectUrl)) return
        val info = ProjectDatabase.getInstance().getProjectByUrl(projectUrl) ?: return
        val id = info._id

        // Must run before deleteProjectRecord, because it reads the cover path from the record
        // that is about to be removed.
        cleanupProjectCover(projectUrl)

        // Both paths are worked out before the project folder is deleted, so they can still be
        // deleted by path afterwards.
        val coverUrl = ProjectPathUtils.getCoverPath(projectUrl)
        val previewPath = ProjectPathUtils.getLastPreviewPicPath(projectUrl)

        deleteProjectRecord(id)
        clearProjectCache(id)
        removeProjectFolder(projectUrl)

        if (!TextUtils.isEmpty(coverUrl)) FileUtils.deleteFile(coverUrl)
        if (!TextUtils.isEmpty(previewPath)) FileUtils.deleteFile(previewPath)
    }


    /**
     * An empty or null list is replaced by six blank DBProject entries (0..5 inclusive), so the
     * grid still shows empty cells.
     */
    fun refreshProjects(projects: List<DBProject>?) {
        refreshEmptyState()
        if (projects == null || projects.isEmpty()) {
            val space = mutableListOf<DBProject>()
            for (i in 0..5) {
                val info = DBProject()
                space.add(info)
            }
            projectAdapter?.setData(space)
            projectAdapter?.notifyDataSetChanged()
        } else {
            projectAdapter?.setData(projects)
            projectAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A directory is searched recursively. A plain file is checked on its own. A match needs an
     * extension ending in xymodel, ignoring case, so face.XYMODEL passes and face.bin does not. A
     * null or missing path returns false.
     */
    fun isModelFilePresent(path: String?): Boolean {
        if (path == null) return false
        val root = File(path)
        if (!root.exists()) return false

        return if (root.isDirectory) {
            root.walk().any { it.isFile && it.extension.endsWith("xymodel", true) }
        } else {
            root.isFile && root.extension.endsWith("xymodel", true)
        }
    }

    /**
     * Returning true lets the template item go ahead. While a download is marked by modelReady,
     * the download dialog is shown and false blocks the action.
     */
    override fun onCheck(): Boolean {
        if(!modelReady){
            return true
        }
        uiScope.launch { showDownloadDialog(true) }
        return false
    }

    /**
     * Copies the bundled demo images and sound out of assets on IO. The activity is looked up
     * again for each file.
     */
    fun copyLocalFiles() {
        lifecycleScope.launch(Dispatchers.IO) {
            AssetUtils.copyAssert(findActivity(this@HomeActivity), "egm/localRes/gallery_demo1.png", "gallery_demo1.png")
            AssetUtils.copyAssert(findActivity(this@HomeActivity), "egm/localRes/gallery_demo2.png", "gallery_demo2.png")
            AssetUtils.copyAssert(findActivity(this@HomeActivity), "egm/localRes/gallery_demo3.png", "gallery_demo3.png")
            AssetUtils.copyAssert(findActivity(this@HomeActivity), "egm/localRes/ai_point_image.png", "ai_point_image.png")
            AssetUtils.copyAssert(findActivity(this@HomeActivity), "egm/localRes/messageup.mp3", "messageup.mp3")
        }
    }

    /**
     * Every finish, not only one caused by back, clears the base extension state and the
     * ServiceLocator SP service.
     */
    override fun finish() {
        super.finish()
        clearOnFinish()
        ServiceLocator.getSpService().clear()
    }

    /**
     * Gates run in this order: permission manager, first-run tips, running download, GalbeRio
     * model, click logging, app init, then the storage permission request. Failing any gate stops
     * here. Several gates start their own follow-up action instead of continuing.
     */
    internal fun createProject(mode: Int) {
        if (!PermissionManager.isAllowed()) return

        // The tips dialog clears the first-enter flag and then calls this method again, so the
        // tips appear once and the same mode then goes through the remaining gates.
        if (KvStore.getBoolean("MKV_KEY_FIRST_ENTER", true)) {
            StartFirstTipsDialog(this@HomeActivity) {
                KvStore.putBoolean("MKV_KEY_FIRST_ENTER", false)
                createProject(mode)
            }.show()
            return
        }

        if (modelReady) {
            uiScope.launch {
                showDownloadDialog(true)
            }
            return
        }

        if (!isGalbeRioModelReady()) {
            startModelCheck()
            return
        }

        // For example, MODE_PHOTO gives a gallery flow with progress and logs photo, MODE_CREATE
        // logs create, and MODE_EDIT shows no progress and logs nothing.
        val isGallery = mode == MODE_PHOTO
        val showProgress = mode != MODE_EDIT

        if (showProgress) {
            BehaviorEventNames.logEvent(
                "HomePage_Intent_Click",
                hashMapOf("name" to (if (isGallery) "photo" else "create"))
            )
        }

        // If app initialisation is not finished, its work flags are reported and the tap is
        // dropped. The user has to tap again.
        if (!appInitService.isInitialized()) {
            AppInitBehaviorLog.reportWorkFlags()
            return
        }

        // A refused permission shows an explanation dialog that can open the app details page. A
        // granted one runs GalleryLaunchAction with the chosen mode.
        createProjectDisposable = createModelFlow().subscribeBy(
            onError = {
                val activity = getHostActivity()
                val title = getString(R.string.face_str_dialog_title_storage)
                val content = getString(R.string.face_str_dialog_content_storage)
                PermissionTipsDialog(activity, title, content, OpenAppDetailLambda(this@HomeActivity)).show()
            },
            onComplete = GalleryLaunchAction(showProgress, isGallery, this@HomeActivity)
        )
    }

    /**
     * The banner is hidden for a null or empty list. The count used for the index comes from the
     * view model's list, not from the argument, and the !! throws if the view model or its list is
     * null.
     */
    internal fun updateBanner(configTemplateInfoList: List<QETemplateInfo>?) {
        if (configTemplateInfoList == null || configTemplateInfoList.isEmpty()) {
            ivBanner.visibility = View.GONE
            return
        }
        ivBanner.visibility = View.VISIBLE
        val bannerCount = viewModel?.bannerList?.value?.size!!
        // A negative remainder falls back to 0. For example, bannerIndex -1 with 3 banners gives
        // -1, so index 0 is used, and bannerIndex 5 gives 2.
        val index = if (bannerIndex % bannerCount in 0..bannerCount) bannerIndex % bannerCount else 0
        val url = configTemplateInfoList[index].iconFromTemplate

        Glide.with(this@HomeActivity)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    val width = resource?.width
                    val height = resource?.height
                    if (width != null && height != null) {
                        val params = ivBanner.layoutParams
                        val margin16 = dpIntToPx(16)
                        params.width = screenWidth - margin16 * 2
                        // The banner is stretched to the screen width minus 16 dp on each side,
                        // keeping the image's aspect ratio. For example, 984 px wide with a 750 by
                        // 300 image gives a height of 393 px.
                        params.height = (params.width * height * 1.0f / width).toInt()
                        ivBanner.requestLayout()
                    }
                    // Returning false lets Glide place the bitmap into ivBanner as usual. Only the
                    // view size is changed here.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                ): Boolean {
                    // A failed load hides the banner. Returning false keeps Glide's default
                    // failure handling.
                    ivBanner.visibility = View.GONE
                    return false
                }
            }).into(ivBanner)
    }



    /*
        点击 banner，执行对应的 todo 事件
     */
    private fun openTemplateEditor() {
        // Uses the same index rule as updateBanner, so a tap opens the banner currently shown.
        // toInt throws if the item's event text is not a number.
        val homeItems = viewModel?.bannerList?.value ?: return
        val bannerCount = viewModel?.bannerList?.value?.size!!
        val bannerIndex = if ((bannerIndex) % bannerCount in 0..bannerCount) (bannerIndex) % bannerCount else 0
        val item = viewModel?.bannerList?.value!![bannerIndex]
        val model = TODOParamModel()
        model.todoCode = item.event.toInt()
        model.todoContent = (item.eventFromTemplateInfo)
        runTodo(model, null)
    }

    /** Runs a todo (from a banner or an app link); the goods todo first fetches its goods. */
    internal fun runTodo(model: TODOParamModel, extra: String?) {
        if(model.todoCode == 21002){
            showLoading()
            GoodsApi.request(arrayOf(model.getGoodsId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<VcmGoodsModelResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(vcmGoodsModel: VcmGoodsModelResponse) {
                        hideLoading()
                        if(vcmGoodsModel.success){
                            vcmGoodsModel.data=vcmGoodsModel.data.filter{ goodsModelDTO ->
                                !TextUtils.isEmpty(goodsModelDTO.activityMid)}
                            BillingCacheMgr.setVcmGoods(vcmGoodsModel.data)
                            if(!vcmGoodsModel.data.isNullOrEmpty()){
                                TodoInterceptorImpl().executeTodo(this@HomeActivity, model, null)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
        }else{
            TodoInterceptorImpl().executeTodo(this@HomeActivity, model, extra)
        }
    }

    /*
    订阅回调业务数据回调
     */

    fun handleBillingEligibility(credits: BillingBackEligibilityResponse?) {
        if(credits == null || credits.data == null){
            return
        }
        if(!credits.success){
            return
        }
        val data = credits.data!!
        val endTime = data.endTime
        if(endTime>0){
            BillingCacheMgr.setSubscribeEndTime(endTime)
            val systemDate = data.systemDate
            // Eligible only when the server time lies strictly between the original end and the
            // new end. For example, original 100, end 200 and system 150 is true, while system 200
            // is false.
            BillingCacheMgr.setBackEligible((systemDate > data.orgianlEndTime && systemDate < data.endTime))
            KvStore.putBoolean("MKV_KEY_SUBSCRIPTION_SUCCESSFUL", true)
            trackUnsubscribeRecallSuccess()
            val title = getString(com.xy.googlepaylib.R.string.face_str_vip_buy_success)
            var content = getString(R.string.face_str_vip_add_7_days)
            // The dialog text gets the new end time inserted as a formatted date.
            content = String.format(content, DateFormatter.formatDate(data.endTime))
            ConfirmDialogHelper.showDialog(this, title, content, com.xy.googlepaylib.R.drawable.icon_purchase_success
            ) {}
        }
    }

    fun cleanupProjectCover(projectUrl: String) {
        ProjectDatabase.getInstance().getProjectByUrl(projectUrl)?.let { project ->
            if (!TextUtils.isEmpty(project.coverURL)) {
                FileUtils.deleteFile(project.coverURL)
            }
        }
    }

    fun clearProjectCache(id: Long) {
        ProjectCacheManager.getInstance().getCache().remove(id)
    }

    fun deleteProjectRecord(id: Long) {
        ProjectDatabase.getInstance().deleteProject(id)
    }

    /**
     * An id that is null or non-zero deletes the project through openProject by URL. An id of
     * exactly 0 only deletes the database record with id 0 and leaves files in place.
     */
    fun onProjectSelected(info: DBProject?) {
        if (info == null) return
        if(info._id==null || info._id!=0L){
            openProject(info.prjUrl)
        }else{
            deleteProjectRecord(0L)
        }
    }


    /**
     * Deletes the whole directory that contains the project file. For example, a URL ending in
     * prj1/main.prj removes the prj1 folder and everything in it.
     */
    fun removeProjectFolder(projectUrl: String) {
        val parentFolder = File(projectUrl).parentFile
        if (parentFolder != null && parentFolder.exists()) {
            FileUtils.deleteFile(parentFolder.absolutePath)
        }
    }

    // ── 生命周期 ─────────────────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Request code 0 tries the VIP page with backHome 1.
            requestCode == 0 -> showVipDialogIfNeeded(1)

            // 24585 is the billing page opened from the VIP badge and from showVipDialogIfNeeded.
            // A successful purchase waits 3 s before refreshPro reads the pro state again.
            requestCode == 24585 -> {
                if (resultCode == RESULT_OK) {
                    // 计费流程完成，延迟后刷新状态
                    lifecycleScope.launch {
                        delay(timeMillis = 3000)
                        refreshPro()
                    }
                }
            }

            // 24591 comes from openGallery. Both codes run ActivityResultCoroutine on the separate
            // scope, but only when the result is OK.
            requestCode == 24590 || requestCode == 24591 -> {
                if (resultCode == RESULT_OK) {
                    scope.launch(block = ActivityResultCoroutine())
                }
                // After a 24590 result, stored states 1 and 2 offer the VIP page with backHome 2
                // or 3. Other states do nothing here.
                if (requestCode == 24590 && resultCode == RESULT_OK) {
                    val state = KvStore.getInt("MKV_KEY_SHOW_VIP_STATE", 0)
                    when (state) {
                        1 -> showVipDialogIfNeeded(codeNum = 2)
                        2 -> showVipDialogIfNeeded(3)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window: Window = this.window
        // Full screen is applied to the window before setContentView inflates the layout.
        window.fullScreen()

        setContentView(R.layout.home_activity_layout)

        bindViews()

        cardHeightPx = dpToPxInt(180f)
        cardWidthPx = dpToPxInt(96f)

        copyLocalFiles()
        uiScope.launch(Dispatchers.IO, block = OnCreateCreditCoroutine())
        //弹出隐私协议弹框
        showPrivacyDialog()
        //注册订阅状态监听
        BillingManager.registerListener(billingListener)
        // Each time the database service reports not ready, a loading-failed toast is shown.
        // onDestroy disposes this subscription.
        configDisposable = ServiceLocator.getDatabaseService().observeReady().subscribe { ready ->
            if (!ready) {
                val activity: Activity? = findActivity(this@HomeActivity)
                ToastUtil.show(activity?.getString(R.string.face_str_loading_failed_text))
            }
        }
        lifecycleScope.launch(Dispatchers.IO, block = OnCreateAdCoroutine())
        observeTemplates()
        setupBillingCallback()
        MainDispatcher(this@HomeActivity).also {lifecycle.addObserver(it)}

        // Subscribed before setupRecyclerView. An event that arrives first still updates the empty
        // state, while the adapter calls skip because the adapter is still null.
        projectEventService.observePlaceHolder().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshProjects(ProjectDatabase.getInstance().getAllProjects())
            }.addTo(disposables())
        setupRecyclerView(ProjectDatabase.getInstance().getAllProjects())
        // Runs after the rest of onCreate, on IO.
        uiScope.launch(Dispatchers.IO, block = OnCreateDelayedTask())
    }

    /**
     * Disposes the two subscriptions held in fields and unregisters the billing listener.
     * Subscriptions added to disposables() are not handled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        configDisposable?.dispose()
        createProjectDisposable?.dispose()
        BillingManager.unregisterListener(this.billingListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            // The first back press shows a toast and is consumed. A second press within 2 s goes
            // to super. For example, presses at 10000 and 11500 ms exit, while presses at 10000
            // and 12500 ms show the toast again.
            if (now - lastBackPressTime > 2000) {
                val tips = getString(R.string.face_str_return_back_again)
                if (Utils.isMainThread()) {
                    ToastUtil.show(tips)
                } else {
                    // Off the main thread, the toast is posted to Main through GlobalScope,
                    // because ToastUtil is called directly only on the main thread.
                    GlobalScope.launch(Dispatchers.Main, block = HomeActivityOnKeyDownInlinedToastShortClosure(tips))
                }
                lastBackPressTime = System.currentTimeMillis()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        pendingIndex = -1
    }

    override fun onResume() {
        super.onResume()
        // Moves the banner on by one for every return to this screen, then redraws it from the
        // current view model list.
        bannerIndex++
        lifecycleScope.launch(block = ResumeDelayCoroutine())
        viewModel?.refreshPrjList()

        refreshPro()
        val configTemplateInfoList = viewModel?.bannerList?.value
        updateBanner(configTemplateInfoList)
    }

    /**
     * Requests all storage permissions. The Completable completes when they are granted and errors
     * otherwise, which createProject depends on.
     */
    fun createModelFlow(): Completable =
        PermissionManager.request(this, *StoragePermissions.getPermissions())

    /*
        打开相册
     */
    fun openGallery() {
        // The result returns with request code 24591, which onActivityResult handles together with
        // 24590.
        BehaviorEventNames.logEvent("HomePage_Intent_Click", hashMapOf("name" to "messup"))

        Router.with(getHostActivity())
            .hostAndPath("gallery/main")
            .requestCode(24591)
            .putInt("gallery_mode_key", ExportTypes.EXPORT_TYPE_12).forward()
    }

    /*
        打开已有bianjiqi
     */
    fun openProjectEditor(info: DBProject?) {
        // Returns without logging when the item or its URL is null, as with blank cells.
        if (info?.prjUrl == null) return
        BehaviorEventNames.logEvent("HomePage_Intent_Click", hashMapOf("name" to "project"))
        val intentInfo = EditorIntentInfo().apply { prjUrl = info.prjUrl }

        Router.with(getHostActivity())
            .hostAndPath("editor/videoEditor")
            .putParcelable("editIntentData", intentInfo)
            .forward()
        VideoEditLogger.logPageEnter("draft")
    }

    /**
     * Turns on every analytics and collection switch shown here, except the Ali channel. It then
     * runs the same agree handling that showPrivacyDialog uses.
     */
    fun enableAnalytics() {
        DeviceApi.setEnabled(true)
        MediaSource.setEnabled(true)
        AnalyticHelper.setEnabled(true)
        UserBehaviorLog.setEnableConfig(EnableConfig(true).apply {
            enableAli = false
        })
        UserBehaviorLog.setAllowCollectPrivacy(true)
        lifecycleScope.launch(Dispatchers.IO, block = HandleAgreePrivacyCoroutine())
    }

    private fun initBaseManagerAndCheckUpdate() {
        uiScope.launch(Dispatchers.IO) {
            try {
                AIBaseManager.initAllPlatform(this@HomeActivity)

                if (needDownloadModel()) {
                    startModelDownloadCheck()
                } else {
                    modelReady = false
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun observeTemplates() {
        val vm = viewModel
        // Tied to this activity's lifecycle, so every new banner list redraws the banner only
        // while the screen is active. The request is sent after the observer is attached.
        vm?.bannerList?.observe(this) { list ->
            updateBanner(list)
        }
        viewModel?.requestBannerList()
    }

    override fun viewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Mode values passed to createProject. Only MODE_PHOTO selects the gallery path, and only
     * MODE_EDIT turns off progress and click logging.
     */
    companion object {

        const val MODE_PHOTO = 1
        const val MODE_CREATE = 2
        const val MODE_EDIT = 3
    }
}
