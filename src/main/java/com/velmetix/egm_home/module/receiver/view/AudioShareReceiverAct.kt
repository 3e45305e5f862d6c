/*
 * Imports audio files shared into the app, copying each one into the app cache directory. Nothing
 * runs until the app init subject emits on the main thread. Each emission then waits one second
 * and copies the intent's clip items on an IO coroutine. When that job ends, the code shows a
 * success toast if it finished normally. It then either closes the activity or routes to home/boot
 * first.
 */
package com.velmetix.egm_home.module.receiver.view

import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import annotation.LaunchPermitted
import com.welvilio.face.base.extend.initWindowStyle
import com.welvilio.face.base.extend.viewBindings
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.forward
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.support.Utils
import com.jallarix.support.ktx.observeOnMainThread
import app.home.binding.AudioShareReceiverBinding
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.LogFlusher
import app.media.ToastUtil
import app.service.registry.ServiceLocator
import ktx.util.getApp
import ktx.util.randomUuidString
import app.viewmodel.BaseViewModel

@LaunchPermitted
class AudioShareReceiverAct : BaseActivity<BaseViewModel>() {

    private val binding by viewBindings<AudioShareReceiverBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.initWindowStyle()

        // Each emission starts a new import job. The subscription is collected in disposables().
        ServiceLocator.appInitService().subBehaviorSubject()
            .observeOnMainThread()
            .subscribeBy(onNext = {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    SimpleDateFormat("yyyyMMddHHmm").format(Date())
                    // Intents with any other type give an empty job that still completes normally,
                    // so the success toast is still shown.
                    if (intent.type in listOf("audio/mpeg", "audio/mp4")) {
                        // A null clipData gives zero passes. An item without a uri ends only that
                        // pass, and the next index still runs.
                        repeat(intent.clipData?.itemCount ?: 0) {
                            val clipData = intent.clipData?.getItemAt(it)
                            val uri = clipData?.uri // 获取文件uri
                            uri ?: return@repeat
                            // The display name is read only on API 26 and above; lower versions
                            // take null.
                            val targetTitle =  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                                // 获取文件名
                                val cursor = contentResolver.query(
                                    uri,
                                    null,
                                    null,
                                    null,
                                )
                                cursor?.apply {
                                    moveToFirst()
                                    // getColumnIndex returns -1 when the column is absent, hence
                                    // the check. substringBefore cuts at the first dot, so
                                    // "my.song.mp3" becomes "my".
                                    val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    if (nameIndex >= 0) {
                                        val originName = getString(nameIndex)
                                        val targetTitle = originName.substringBefore('.')
                                        targetTitle
                                    } else null
                                }
                            }else null

                            // 构造输出文件
                            val inputStream = contentResolver.openInputStream(uri)
                            inputStream?.let {
                                // A fresh UUID name means repeated imports of the same source
                                // never overwrite each other. The extension is .m4a for both
                                // accepted types.
                                val targetFile = File(getApp().cacheDir, "${randomUuidString()}.m4a")
                                val fileOutputStream = targetFile.outputStream()
                                // An exception while copying fails the job, so the completion
                                // handler gets a non-null cause and skips the toast.
                                inputStream.copyTo(fileOutputStream)
                                inputStream.close()
                                fileOutputStream.close()}

                        }


                    }
                }.invokeOnCompletion {
                    // A null cause means normal completion; cancellation or an error skips the
                    // toast.
                    if (it == null) {
                        // The handler may run on the IO thread, so the toast is then posted to
                        // Main.
                        if (Utils.isMainThread()) {
                            ToastUtil.show("Import success")
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                ToastUtil.show("Import success")
                            }
                        }
                    }

                    // Finishing happens whether or not the import succeeded. With a size of one or
                    // less, the activity finishes only from the forward callback.
                    if(LogFlusher.getInstance().getSize() > 1){
                        finish()
                    }else{
                        Router.with(this@AudioShareReceiverAct)
                            .hostAndPath("home/boot")
                            .forward {
                                finish()
                            }
                    }
                }
            })
            .addTo(disposables())
    }

}
