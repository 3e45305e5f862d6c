/*
 * Records a developer option choice, a key with an int tag, in SelectionStore, checking
 * network-bound options first. Options without the network flag, or with it while DevelopHelper
 * reports the network ready, are saved directly; otherwise the choice is checked off the main
 * thread and saved only if the check passes.
 */
package com.welvilio.face.develop.widget

import androidx.lifecycle.viewModelScope
import com.welvilio.face.base.extend.showWifiTip
import com.welvilio.face.base.extend.toastShort
import helper.DevelopHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.CheckRequest
import store.SelectionStore
import app.viewmodel.BaseViewModel

class DevelopSingleSelectViewModel : BaseViewModel() {

    fun select(key: String, tag: Int, needNetwork: Boolean) {
        viewModelScope.launch {
            // Stays on Main so that saves, toasts and loading updates all run on the main thread.
            withContext(Dispatchers.Main) {
                if (!needNetwork) { // 无网络选项
                    SelectionStore.instance.save(key, tag)
                    return@withContext
                }

                if (DevelopHelper.isNetworkReady()) {
                    // 网络选项且已连接上 Wifi 直接保存并提示
                    SelectionStore.instance.save(key, tag)
                    showWifiTip()
                } else {
                    // 网络选项未连接上 Wifi
                    setLoading(true)
                    // 在 IO 线程进行校验
                    val checkResult = withContext(Dispatchers.IO) {
                        DevelopHelper.checkSelection(CheckRequest(key, tag))
                    }
                    // A failed check leaves the stored selection unchanged.
                    if (!checkResult) {
                        toastShort("Release \u987b\u8fde\u63a5\u4e0a Wifi \u7ecf\u8fc7\u9a8c\u8bc1\u540e\u624d\u80fd\u4f7f\u7528")
                    } else {
                        SelectionStore.instance.save(key, tag)
                    }
                    setLoading(false)
                }
            }
        }
    }

}
