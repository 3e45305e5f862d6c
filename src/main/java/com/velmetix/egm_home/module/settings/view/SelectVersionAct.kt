/*
 * Shows the app's version and opens the store page for this package when the check-updates text is
 * tapped. onCreate inflates the layout, and then initViews appends the version to tvVersion and
 * wires the back and update handlers.
 */
package com.velmetix.egm_home.module.settings.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.media.AccountManager
import app.media.DebouncedClickListener
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.extend.setWindowTransparent
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import ktx.util.getApp

@RouterAnno(
    hostAndPath = "home/version"
)
class SelectVersionAct : BaseActivity<BaseViewModel>() {

    fun onBackClicked(view: View) {
        finish()
    }

    fun openMarket(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("market://details?id=" + getApp().packageName)
        intent.setPackage("com.android.vending")
        getApp().startActivity(intent)
    }


    private fun initViews() {

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClicked(it) }

        // append keeps the layout's own text and adds ":V " followed by fullVersionName.
        findViewById<TextView>(R.id.tvVersion).append(":V ${AccountManager.getInstance().fullVersionName}")
        findViewById<TextView>(R.id.tvCheckUpdates).setOnClickListener(
            DebouncedClickListener(
                View.OnClickListener { openMarket(it) }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setWindowTransparent(window)
        setContentView(R.layout.home_setting_verison)

        initViews()
    }
}
