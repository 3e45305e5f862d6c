/*
 * Builds the page from envPage: its title goes on the toolbar, and each group becomes one
 * DevelopGroupView.
 */
package com.welvilio.face.develop.module.module.dev.view

import android.os.Bundle
import app.develop.binding.SwitchEnvActBinding
import app.develop.envPage
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.view.BaseActivity
import com.welvilio.face.develop.widget.DevelopGroupView
import com.xiaojinzi.component.anno.RouterAnno

/**
 * The environment switch (develop/switchRegion): the groups of the environment page.
 */
@RouterAnno(hostAndPath = "develop/switchRegion")
class MdDevelopSwitchEnvAct : BaseActivity<BaseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SwitchEnvActBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = envPage.title
        // The navigation arrow just closes the screen.
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Groups are appended to the binding root itself, after whatever the layout already holds,
        // in the page's order.
        envPage.groupMds.forEach { binding.root.addView(DevelopGroupView(it, this)) }
    }
}
