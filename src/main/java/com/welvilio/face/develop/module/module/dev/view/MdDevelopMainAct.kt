/*
 * The adapter and the click handler read the same items list of the view model, so a position maps
 * straight to its entry. Clicks go through openItem, which builds a router request from the
 * entry's path.
 */
package com.welvilio.face.develop.module.module.dev.view

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.develop.binding.Item1Binding
import app.develop.binding.MainActBinding
import app.develop.developMainPage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvilio.face.base.view.BaseActivity
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.DevelopItemVO
import com.welvilio.face.develop.module.module.dev.bean.DevelopType
import com.welvilio.face.develop.widget.DevelopGroupView
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import develop.viewmodel.DevelopViewModel

/**
 * The develop tools' main page (opened from DevelopView): the groups of the main develop page, then
 * one entry per tool; an entry opens its route, a config entry the config page of its uid.
 */
@RouterAnno(hostAndPath = "develop/main")
class MdDevelopMainAct : BaseActivity<DevelopViewModel>() {

    /**
     * Declaring the view model here is what lets requiredViewModel below return it instead of
     * throwing.
     */
    override fun viewModelClass() = DevelopViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MainActBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = developMainPage.title
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Each group of the main develop page becomes one DevelopGroupView in mainGroup.
        developMainPage.groupMds.forEach { binding.mainGroup.addView(DevelopGroupView(it, this)) }
        // Each cell binds the item layout and shows the entry's image resource and name.
        val adapter = object : BaseQuickAdapter<DevelopItemVO, BaseViewHolder>(R.layout.md_develop_item1, requiredViewModel().items) {
            override fun convert(helper: BaseViewHolder, item: DevelopItemVO) {
                val itemBinding = Item1Binding.bind(helper.itemView)
                itemBinding.image.setImageResource(item.rsd)
                itemBinding.text.text = item.name
            }
        }
        adapter.setOnItemClickListener { _, _, position -> openItem(requiredViewModel().items[position]) }
        // Entries fill a grid four columns wide.
        binding.routerList.layoutManager = GridLayoutManager(this, 4)
        binding.routerList.adapter = adapter
    }

    private fun openItem(item: DevelopItemVO) {
        // An entry without a route path does nothing on click.
        val path = item.routerPath ?: return
        val navigator = Router.with(this).hostAndPath(path)
        if (item.typeMd == DevelopType.RouterConfig) {
            // The uid goes under MdDevelopConfigAct.KEY_UID, where the config page reads it; plain
            // Router entries get no extra.
            navigator.putString(MdDevelopConfigAct.KEY_UID, item.routerConfigUid)
        }
        navigator.forward()
    }
}
