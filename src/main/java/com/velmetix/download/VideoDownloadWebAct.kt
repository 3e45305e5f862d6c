/*
 * Hosts a WebView whose CookieWebViewClientBase reports through the WebListener methods here:
 * findDownloadModel answers which rule a request URL matches, and startFileDownload stores the
 * media URL, title and headers and refreshes the download button. A tap on that button runs
 * startMediaDownload, which needs both downloadEnabled and a stored mediaUrl, shows a progress
 * dialog out of 100 and hands the URL and headers to a VideoDownloadTask. The task's callbacks
 * return to the main thread through lifecycleScope; success sends the file path back and finishes,
 * and cancelling the dialog stops the task.
 */
package com.velmetix.download

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.VideoDownloadWebViewBinding
import java.io.File

/**
 * The web video downloader: a browser whose client watches every request of the page; a request that matches one
 * of the site rules ([EXTRA_DOWNLOAD_MODELS]) enables the download button, which downloads that media, with the
 * page's headers and cookies, to a local file. The file's path goes back to the caller with RESULT_OK.
 */
class VideoDownloadWebAct : AppCompatActivity(), CookieWebViewClientBase.WebListener {

    companion object {
        const val EXTRA_URL = "video_download_url"
        const val EXTRA_DOWNLOAD_MODELS = "video_download_models"
        const val EXTRA_DOWNLOAD_PATH = "video_download_path"
    }

    private lateinit var binding: VideoDownloadWebViewBinding
    /**
     * Empty when the extra is missing or is not an ArrayList, and then findDownloadModel never
     * finds a match.
     */
    private var downloadModels: List<DownloadModel> = emptyList()
    private var currentUrl = ""
    private var downloadEnabled = false
    private var downloadCanceled = false

    /**
     * Volatile, so values written by whichever thread runs startFileDownload are seen when
     * startMediaDownload reads them on the main thread.
     */
    @Volatile
    private var mediaUrl: String? = null

    @Volatile
    private var mediaHeaders: Map<String, String> = emptyMap()

    @Volatile
    private var mediaTitle: String? = null
    private var downloadTask: VideoDownloadTask? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoDownloadWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Because of erasure the cast checks only for ArrayList, not its elements; a missing or
        // other-typed extra gives an empty list.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        downloadModels = intent.getSerializableExtra(EXTRA_DOWNLOAD_MODELS) as? ArrayList<DownloadModel> ?: emptyList()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = CookieWebViewClientBase(this, this)
        binding.ivSearch.setOnClickListener { loadUrl(binding.editSearch.text.toString()) }
        binding.editSearch.setOnEditorActionListener { _: TextView, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                loadUrl(binding.editSearch.text.toString())
                true
            } else {
                false
            }
        }
        binding.ivDelete.setOnClickListener { binding.editSearch.setText("") }
        binding.ivPre.setOnClickListener { if (binding.webView.canGoBack()) binding.webView.goBack() }
        binding.ivNext.setOnClickListener { if (binding.webView.canGoForward()) binding.webView.goForward() }
        binding.ivHome.setOnClickListener { intent.getStringExtra(EXTRA_URL)?.let { loadUrl(it) } }
        binding.tvRetry.setOnClickListener { binding.layoutError.visibility = View.GONE; binding.webView.reload() }
        binding.tvUse.setOnClickListener { startMediaDownload() }
        // Runs the button-status coroutine once with false before any page loads, the same call
        // refreshDownloadState makes for a new page.
        lifecycleScope.launch(Dispatchers.Main, block = DealDownloadBtnStatusCoroutine(false, this))
        intent.getStringExtra(EXTRA_URL)?.let { loadUrl(it) }
    }

    private fun loadUrl(url: String) {
        if (url.isBlank()) return
        val full = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        binding.editSearch.setText(full)
        binding.webView.loadUrl(full)
    }

    fun getWebView(): WebView = binding.webView

    fun getCurrentUrl(): String = currentUrl

    fun setCurrentUrl(url: String) {
        currentUrl = url
    }

    fun getDownloadBtn(): TextView = binding.tvUse

    fun setDownloadEnabled(enable: Boolean) {
        downloadEnabled = enable
    }

    fun isDownloadCanceled(): Boolean = downloadCanceled

    /**
     * A new page: the media found on the previous one is forgotten until the new page requests its own.
     */
    fun refreshDownloadState(enable: Boolean) {
        // Only false clears the media; true keeps the URL that startFileDownload has just stored.
        if (!enable) {
            mediaUrl = null
        }
        lifecycleScope.launch(Dispatchers.Main, block = DealDownloadBtnStatusCoroutine(enable, this))
    }

    fun updateDownloadProgress(progress: Int) {
        progressDialog?.progress = progress
    }

    fun dismissDownloadProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onUrlChanged(url: String?) {
        lifecycleScope.launch(Dispatchers.Main, block = CheckUrlChangeCoroutine(this))
    }

    override fun startDownload(url: String, map: MutableMap<String, String>) {
        startFileDownload(url, null, map)
    }

    override fun startFileDownload(url: String, title: String?, map: MutableMap<String, String>) {
        mediaUrl = url
        mediaTitle = title
        // A copy of the client's map, so later changes to that map do not alter the headers a
        // download uses.
        mediaHeaders = HashMap(map)
        refreshDownloadState(true)
    }

    override fun onRequest() {
    }

    override fun onNavigate() {
    }

    override fun onCancel() {
        downloadCanceled = true
        downloadTask?.cancelDownload()
        downloadTask = null
        dismissDownloadProgress()
    }

    /**
     * The first rule whose matchString occurs in the URL wins, so the order of the extra's list
     * decides overlaps.
     */
    override fun findDownloadModel(url: String): DownloadModel? =
        downloadModels.firstOrNull { url.contains(it.matchString) }

    private fun startMediaDownload() {
        val url = mediaUrl
        if (!downloadEnabled || url == null) return
        // Falls back to Movies inside the app's internal files dir when external storage is
        // unavailable.
        val dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(filesDir, Environment.DIRECTORY_MOVIES)
        // Characters other than letters, digits, underscore, dot and dash become underscores: the
        // title 'My Clip!' gives 'My_Clip_.mp4', and a null or blank title gives
        // 'video_<millis>.mp4'.
        val name = (mediaTitle?.takeIf { it.isNotBlank() }?.replace(Regex("[^\\w.-]"), "_")
            ?: "video_${System.currentTimeMillis()}") + ".mp4"
        downloadCanceled = false
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            max = 100
            // Cancelling the dialog, for example with back, stops the task through onCancel.
            setOnCancelListener { onCancel() }
            show()
        }
        val task = VideoDownloadTask(object : DownloadTask.DownloadListener {
            override fun onProgress(progress: Int) {
                // Callbacks go to the main thread through lifecycleScope, which is cancelled on
                // destroy, so a late callback does not touch a destroyed activity.
                lifecycleScope.launch(Dispatchers.Main, block = DownloadProgressCoroutine(this@VideoDownloadWebAct, progress))
            }

            override fun onSuccess() {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissDownloadProgress()
                    // The result path is built from the same dir and name that were handed to the
                    // task.
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DOWNLOAD_PATH, File(dir, name).absolutePath))
                    finish()
                }
            }

            override fun onError(error: String?) {
                lifecycleScope.launch(Dispatchers.Main, block = DownloadFailedCoroutine(this@VideoDownloadWebAct))
            }
        }, mediaHeaders)
        downloadTask = task
        task.execute(url, "", dir.absolutePath, name)
    }

    override fun onDestroy() {
        // The task is cancelled and the dialog dismissed before super.onDestroy, so neither one
        // outlives the activity's window.
        downloadTask?.cancelDownload()
        dismissDownloadProgress()
        super.onDestroy()
    }
}
