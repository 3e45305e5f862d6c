/*
 * Shows one template group in a vertical ViewPager2 fed from TemplateManager's cached list, asks
 * TemplateMgr for further pages as the user nears the end, and downloads a chosen template's media
 * before preparing it for the editor. requestedPage guards the paging: onCreate sets it to the
 * number of pages already held and loadMore only raises it, so each page is asked for at most once
 * per screen. Adapter updates from downloads go through mScope, which onDestroy cancels.
 */
package com.velmetix.egm_home.template

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.editor.ui.TemplateDetailAdapter
import app.home.binding.HomeTemplateDetailActBinding
import app.media.ToastUtil
import app.storage.KvStore
import app.viewmodel.BaseViewModel
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import com.dordeno.mobile.template.model.QETemplateInfo
import com.velmetix.egm_home.R
import com.welvilio.face.base.interceptor.MbLeftSlideInInterceptor
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import download.DownloadListener
import download.DownloadTask
import download.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import template.TemplateMgr
import templates.TemplateManager
import java.io.File

/**
 * Template detail: the templates of one list (kept in TemplateManager under the list's id, the
 * group code) paged vertically, starting at the one tapped. Paging near the end loads the next
 * page of the group from the template server. The page's download button fetches the template's
 * media and hands it to TemplateClipPrepareTask, which opens the video or picture editor with it.
 *
 * Extras: [KEY_TEMPLATE_ID] (the list id / group code), [KEY_POSITION] (the page to start at).
 */
@RouterAnno(
    hostAndPath = "home/tmpDetail",
    interceptors = [MbLeftSlideInInterceptor::class]
)
class TemplateDetailAct : BaseActivity<BaseViewModel>(), TemplateDetailAdapter.ItemActionListener {

    val mScope: CoroutineScope = MainScope()
    val mContext: Context get() = this
    lateinit var mAdapter: TemplateDetailAdapter
    var mTemplateId: String? = null

    private lateinit var binding: HomeTemplateDetailActBinding
    /** The last page asked of the server, so that one page is not asked for twice. */
    private var requestedPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeTemplateDetailActBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mTemplateId = intent.getStringExtra(KEY_TEMPLATE_ID)
        // A missing id or an unknown group gives an empty list, and onCreate then asks for the
        // first page.
        val templates = mTemplateId?.let { TemplateManager.instance.getTemplates(it) } ?: ArrayList()
        // Pages already held (a part page too) count as loaded, so the next request asks for the
        // page after them.
        requestedPage = (templates.size + PAGE_SIZE - 1) / PAGE_SIZE
        mAdapter = TemplateDetailAdapter(this, templates)
        mAdapter.setItemActionListener(this)

        binding.closeIcon.setOnClickListener { finish() }
        initFirstGuide()

        binding.detailPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.detailPager.adapter = mAdapter
        binding.detailPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Controls hide as soon as a drag starts; the reset once scrolling stops runs as a
                // coroutine in mScope.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mAdapter.setControlsHidden(true)
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mScope.launch { ScrollIdleResetFirst(this@TemplateDetailAct).invoke(this) }
                }
            }

            override fun onPageSelected(position: Int) {
                // With 20 items, selecting position 17, 18 or 19 starts a load.
                if (position >= mAdapter.itemCount - LOAD_MORE_AHEAD) {
                    loadMore()
                }
            }
        })
        val position = intent.getIntExtra(KEY_POSITION, 0)
        // An out-of-range start position leaves the pager on its first item; with no items at all,
        // the first page is requested here.
        if (position in 0 until mAdapter.itemCount) {
            binding.detailPager.setCurrentItem(position, false)
        } else if (mAdapter.itemCount == 0) {
            loadMore()
        }
    }

    /** The swipe-up hint shows on the first visit only; a tap on it puts it away. */
    private fun initFirstGuide() {
        // The flag is stored only when the hint is tapped, so a visit that ends without a tap
        // shows it again next time.
        if (KvStore.getBoolean(KEY_FIRST_GUIDE_SHOWN, false)) {
            binding.firstLayout.visibility = View.GONE
            return
        }
        binding.firstLayout.visibility = View.VISIBLE
        binding.firstLayout.setOnClickListener {
            binding.firstLayout.visibility = View.GONE
            KvStore.putBoolean(KEY_FIRST_GUIDE_SHOWN, true)
        }
    }

    private fun loadMore() {
        val groupCode = mTemplateId ?: return
        // Pages start at 1: 40 items give 40 / 20 + 1 = 3, and 45 items give 3 as well, which the
        // check below drops once page 3 was asked for.
        val page = mAdapter.itemCount / PAGE_SIZE + 1
        if (page <= requestedPage) return
        requestedPage = page
        TemplateMgr.queryTemplates(groupCode, page, PAGE_SIZE, false, TemplateListLoadListener(this))
    }

    override fun onDownloadRequested(position: Int, downUrl: String, isSpecial: Boolean) {
        val info = mAdapter.data.getOrNull(position) ?: return
        useTemplate(info, downUrl, isSpecial)
    }

    override fun onUseRequested(templateCode: String) {
        val info = mAdapter.data.firstOrNull { it.templateCode == templateCode } ?: return
        // Treated as a video only when tcid is 90 and subTcid is 1, and the template's own downUrl
        // is used.
        useTemplate(info, info.downUrl, info.tcid == "90" && info.subTcid == "1")
    }

    /**
     * Downloads the template's media (a video when isVideo) into the app's template folder (a file
     * already there is used as it is) and then prepares the clip for the editor.
     */
    private fun useTemplate(info: QETemplateInfo, url: String?, isVideo: Boolean) {
        val templateCode = info.templateCode ?: return
        if (url.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.face_str_download_failed))
            return
        }
        val dir = File(filesDir, TEMPLATE_DIR)
        // For templateCode T1 and a url ending in /clip.mp4?s=1 the name is T1_clip.mp4, so each
        // template keeps its own file and the query string is dropped.
        val fileName = templateCode + "_" + url.substring(url.lastIndexOf('/') + 1).substringBefore('?')
        val file = File(dir, fileName)
        // Only a finished download ever gets this name, so an existing file is prepared at once
        // without a request.
        if (file.exists()) {
            prepareClip(templateCode, file, isVideo)
            return
        }
        // Progress is set to 0 before the request so the page shows the download as started.
        mAdapter.updateDownloadProgress(templateCode, 0, false)
        val partName = "$fileName.part"
        DordeNoHttpCore.getDownloader().download(DownloadTask(url, dir.path, partName), object : DownloadListener {
            override fun onProgress(cur: Long, total: Long) {
                // An unknown total gives no update and avoids dividing by zero; 512 of 2048 bytes
                // gives 25.
                if (total <= 0) return
                val progress = (cur * 100 / total).toInt()
                // Posted through mScope so the adapter is changed on the main thread, whichever
                // thread reports progress.
                mScope.launch { mAdapter.updateDownloadProgress(templateCode, progress, false) }
            }

            override fun onError(error: ErrorInfo?) {
                // The partial file is removed at once so a later attempt starts from nothing.
                File(dir, partName).delete()
                mScope.launch {
                    ToastUtil.show(getString(R.string.face_str_download_failed))
                    mAdapter.updateDownloadProgress(templateCode, -1, true)
                }
            }

            override fun onComplete() {
                // Renamed only once complete, so a broken download never counts as downloaded.
                File(dir, partName).renameTo(file)
                mScope.launch {
                    mAdapter.updateDownloadProgress(templateCode, 100, true)
                    prepareClip(templateCode, file, isVideo)
                }
            }
        })
    }

    private fun prepareClip(templateCode: String, file: File, isVideo: Boolean) {
        // Runs on the IO dispatcher inside mScope, so preparation is cancelled with the screen.
        mScope.launch(Dispatchers.IO) {
            TemplateClipPrepareTask(templateCode, file, isVideo, this@TemplateDetailAct).invoke(this)
        }
    }

    // The adapter's startPreview releases the player and stopPreview starts it (see there).
    override fun onPause() {
        super.onPause()
        mAdapter.startPreview()
    }

    override fun onResume() {
        super.onResume()
        mAdapter.stopPreview()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so queued progress updates and preparations do not run
        // on a finishing screen.
        mScope.cancel()
        super.onDestroy()
    }

    companion object {
        const val KEY_TEMPLATE_ID = "templateId"
        const val KEY_POSITION = "position"
        const val PAGE_SIZE = 20
        /**
         * How close to the end a selected page must be to start loading the next page.
         */
        private const val LOAD_MORE_AHEAD = 3
        private const val TEMPLATE_DIR = "template"
        private const val KEY_FIRST_GUIDE_SHOWN = "template_detail_first_guide"
    }
}
