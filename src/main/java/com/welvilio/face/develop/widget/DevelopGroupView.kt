/*
 * Builds a vertical section from a group model. It inflates a layout that holds an optional title,
 * then turns each item model into a matching row view and adds the rows in list order. Items of
 * unknown type are dropped before separators are placed.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopActionGroupItemVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemCheckBoxVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemSingleSelectVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopStateGroupItemVO

import ktx.util.dpIntToPx

import app.develop.binding.GroupItemBinding as MdDevelopGroupItemBinding

class DevelopGroupView @JvmOverloads constructor(
    groupMd:MdDevelopGroupVO,
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
):LinearLayout(context,set,defStyleAttr){
init{
    orientation = VERTICAL
    // Because attachToRoot is true, the inflated children join this LinearLayout before bind looks
    // them up, and every row added later goes below them.
    android.view.LayoutInflater.from(context).inflate(R.layout.md_develop_group_item,this,true)
    val viewBinding = MdDevelopGroupItemBinding.bind(this);
    // A null title and an empty title both hide the whole title container.
    if(groupMd.title.isNullOrEmpty()){
        viewBinding.titleContent.visibility = GONE
    }else{
        viewBinding.titleContent.visibility = VISIBLE
        viewBinding.title.setText(groupMd.title)
    }
    groupMd.itemListMd.mapNotNull {
        when(it){
            is MdDevelopStateGroupItemVO -> {
                DevelopStateView(it,context)
            }
            is MdDevelopActionGroupItemVO ->{
                DevelopActionView(it,context)
            }
            is MdDevelopGroupItemCheckBoxVO ->{
                DevelopCheckItemView(it,context)
            }
            is MdDevelopGroupItemSingleSelectVO ->{
                DevelopSingleSelectItemView(it,context = context)
            }
            else -> {
                // The mapNotNull call removes these nulls.
                null
            }
        }
    }.forEachIndexed { index, view ->
        // separator line between consecutive items
        if(index != 0){
            DevelopSplitLine(context).also {
                addView(it)
                val params = it.layoutParams as MarginLayoutParams
                params.marginStart = dpIntToPx(24)
                params.marginEnd = dpIntToPx(24)
                // Setting the params again makes the view apply the new 24dp side margins.
                it.layoutParams = params
            }
        }
        addView(view)
    }
}



}
