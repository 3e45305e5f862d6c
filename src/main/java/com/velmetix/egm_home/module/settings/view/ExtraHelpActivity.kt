/*
 * Builds its text once in onCreate from the device user info, the account's full version name and
 * the engine support list; the same duid and engine strings are what the copy buttons put on the
 * clipboard. Deactivation calls DeviceApi.unregister and only reports the outcome in a toast.
 */
package com.velmetix.egm_home.module.settings.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import app.device2.DeviceApi
import app.device2.DeviceCallback
import app.media.AccountManager
import app.media.ToastUtil
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.view.BaseActivity
import jallarix.engine.QEngine

/**
 * The hidden help screen (SettingAct: five taps on the header, then the version row). Shows the
 * app version and device identifiers, copies the DUID or the engine version, and deactivates the
 * device.
 */
class ExtraHelpActivity : BaseActivity<BaseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extra_help)

        val userInfo = DeviceApi.getUserInfo()
        // Missing user info or duid gives an empty string, so the screen and the copy button still
        // work before the device is registered.
        val duid = userInfo?.duid?.toString() ?: ""
        // Several engines are joined with commas; a null list gives an empty string.
        val engineVersion = TextUtils.join(",", QEngine.getEngineSupportList() ?: emptyArray<String>())
        findViewById<TextView>(R.id.txtview_appstate).text =
            "version: ${AccountManager.getInstance().fullVersionName}\n" +
                "duid: $duid\n" +
                "deviceId: ${userInfo?.deviceId ?: ""}\n" +
                "engine: $engineVersion"

        // The values are captured when the screen is created, so a later copy gives exactly what
        // the screen shows.
        findViewById<Button>(R.id.btn_copy_duid).setOnClickListener { copy(duid) }
        findViewById<Button>(R.id.btn_copy_engineversion).setOnClickListener { copy(engineVersion) }
        findViewById<Button>(R.id.device_deactive).setOnClickListener {
            DeviceApi.unregister(object : DeviceCallback {
                override fun onSuccess() {
                    ToastUtil.show("device deactivated")
                }

                override fun onFailure() {
                    ToastUtil.show("device deactivation failed")
                }
            })
        }
    }

    private fun copy(text: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed; only the text matters to whoever pastes it.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text))
        ToastUtil.show(getString(R.string.face_str_setting_copy_success))
    }
}
