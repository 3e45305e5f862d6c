/*
 * The uid arrives under KEY_UID, which MdDevelopMainAct puts on config entries. The page list is
 * searched for the first page with that uid.
 */
package com.welvilio.face.develop.module.module.dev.view

import android.os.Bundle
import android.widget.TextView
import app.develop.binding.ConfigActBinding
import app.develop.pages
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.view.BaseActivity
import com.welvilio.face.develop.widget.DevelopGroupView
import com.xiaojinzi.component.anno.RouterAnno

/**
 * One develop config page (develop/config): the page whose uid the entry passes, its note first,
 * then its groups of settings. An unknown uid closes the screen.
 */
@RouterAnno(hostAndPath = "develop/config")
class MdDevelopConfigAct : BaseActivity<BaseViewModel>() {

    companion object {
        const val KEY_UID = "uid"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra compares as null, so it matches only a page whose uid is null.
        val page = pages.find { it.uid == intent.getStringExtra(KEY_UID) }
        if (page == null) {
            finish()
            // Returning before setContentView leaves nothing inflated for a screen that is
            // closing.
            return
        }
        val binding = ConfigActBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = page.title
        binding.toolbar.setNavigationOnClickListener { finish() }
        page.note?.let { binding.content.addView(TextView(this).apply { text = it }) }
        // Each group becomes one DevelopGroupView, appended in the page's order.
        page.groupMds.forEach { binding.content.addView(DevelopGroupView(it, this)) }
    }
}
