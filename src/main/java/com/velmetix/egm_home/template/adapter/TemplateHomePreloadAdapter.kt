/*
 * Adapter for placeholder cells shown while the template list loads. Each bind restarts a
 * looping-style animation on the cell's scroll view.
 */
package com.velmetix.egm_home.template.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.velmetix.egm_home.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 模版列表加载等待类型适配器
 *
 */
class TemplateHomePreloadAdapter : BaseQuickAdapter<Boolean, BaseViewHolder>(R.layout.home_item_template_preload_view) {
    /**
     * The Boolean item is not read; every bind loads and starts the animation afresh.
     */
    override fun convert(helper: BaseViewHolder, item: Boolean?) {
        val view = helper.getView<View>(R.id.hitv_preload_scroll_view)
        val animation: Animation = AnimationUtils.loadAnimation(
            view.context,
            R.anim.home_item_template_preload_anim
        )
        view.startAnimation(animation)
    }
}
