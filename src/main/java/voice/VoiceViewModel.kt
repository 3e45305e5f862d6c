/*
 * Loads the timbre template list and downloads voice resource files, publishing results through
 * LiveData. fetchTimbreTemplates flattens the repository's per-package children into a single
 * list. downloadVoice derives a local path from the URL and either reuses an existing file or
 * starts a download registered in DownloadCache under that path. DownloadCallback clears that
 * entry when the download ends and, if asked, posts the path.
 */
package voice

import androidx.lifecycle.MutableLiveData
import app.common2.AppConfig
import app.viewmodel.BaseViewModel
import cache.DownloadCache
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import com.dordeno.mobile.template.TemplateModel
import com.dordeno.mobile.template.listener.TemplateListener
import com.dordeno.mobile.template.model.QETemplatePackage
import com.dordeno.mobile.template.model.TemplateChild
import download.DownloadListener
import download.DownloadTask
import download.ErrorInfo
import template.TemplateEngineHolder
import java.io.File

class VoiceViewModel: BaseViewModel() {

    /*
        templateList: 音色列表
        downloadedPath: 下载完成
     */
    var templateList: MutableLiveData<List<TemplateChild>> = MutableLiveData()
    val downloadedPath = MutableLiveData<String>()


    /**
     * The task is registered under path before it starts, so a repeat call for the same file finds
     * it in the cache.
     */
    fun startDownload(
        path: String, downloadTask: DownloadTask, templateCode: String, notifyPath: Boolean) {
        DownloadCache.getInstance().putTask(path, downloadTask)
        DordeNoHttpCore.getDownloader().download(downloadTask, DownloadCallback(path, notifyPath, this))
    }

    /*
        下载音色资源
     */
    fun downloadVoice(url: String, templateCode: String, notifyPath: Boolean) {
        // The file name is everything after the last '/': "a/b/voice1.zip" gives "voice1.zip". The
        // directory is appDataPath with "voice" appended directly.
        val fileName = url.substring(url.lastIndexOf("/") + 1)
        val dirPath = AppConfig.getInstance().appDataPath + "voice"
        val filePath = "$dirPath/$fileName"
        val downloadTask = DownloadCache.getInstance().getTask(filePath)
        // With no cached task, an existing file counts as done; otherwise a new download starts.
        if (null == downloadTask) {
            if (File(filePath).exists()) {
                if (notifyPath) {
                    downloadedPath.postValue(filePath)
                }
            } else {
                startDownload(filePath, DownloadTask(url, dirPath, fileName), templateCode, notifyPath)
            }

        } else {
            // A cached task still in progress is left alone; one the downloader reports finished
            // is cancelled and replaced by a fresh task.
            if (DordeNoHttpCore.getDownloader().isDownloaded(downloadTask)) {
                DordeNoHttpCore.getDownloader().cancel(downloadTask)
                startDownload(filePath, DownloadTask(url, dirPath, fileName), templateCode, notifyPath)
            }
        }
    }

    /*
        获取音色模板列表
    */
    fun fetchTimbreTemplates(){
        if (TemplateEngineHolder.repository == null) return
        TemplateEngineHolder.repository?.fetchPackageChildren(TemplateModel.TIMBRE, object : TemplateListener<LinkedHashMap<QETemplatePackage, MutableList<TemplateChild>>> {
            override fun onError(errorCode: Int, detail: String?) {
                // On error an empty list is posted, so observers still receive a value.
                templateList.postValue(ArrayList())
            }

            override fun onResult(
                resultType: TemplateListener.ResultType,
                templateChildMap: LinkedHashMap<QETemplatePackage, MutableList<TemplateChild>>?
            ) {
                // Packages are walked in the map's insertion order and their children
                // concatenated; a null map or a null child list adds nothing.
                val list = ArrayList<TemplateChild>()
                templateChildMap?.let {
                    for (entry in it.entries) {
                        val value: List<TemplateChild>? = entry.value
                        value?.let { list.addAll(value) }
                    }
                }
                templateList.postValue(list)
            }

        })
    }



    class DownloadCallback(private val path: String, private val notifyPath: Boolean,
        private val viewModel: VoiceViewModel) : DownloadListener {
        override fun onProgress(downloaded: Long, total: Long) {
            val progress = (downloaded.toFloat() / total) * 100
            "onProgress: $progress"
        }

        override fun onComplete() {
            // Removing the cache entry, on completion here and on error below, lets a later
            // downloadVoice call start over for this path.
            DownloadCache.getInstance().removeTask(path)
            if (notifyPath) {
                viewModel.downloadedPath.postValue(path)
            }
        }

        override fun onError(errorInfo: ErrorInfo?) {
            DownloadCache.getInstance().removeTask(path)
        }
    }

}
