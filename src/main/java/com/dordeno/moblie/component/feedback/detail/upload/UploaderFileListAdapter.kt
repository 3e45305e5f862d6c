/*
 * Lists draft files, showing a cover, a duration and one selection mark. A click updates
 * lastSelIndex and refreshes the affected rows before it reaches the caller's listener. convert
 * draws the mark only on the row at that index.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R
import com.bumptech.glide.Glide

class UploaderFileListAdapter(
    data: List<DraftFileInfo>
) : BaseQuickAdapter<DraftFileInfo, BaseViewHolder>(R.layout.qv_fbk_view_draft_list_item, data) {

    /**
     * -1 means no row has been selected yet.
     */
    private var lastSelIndex = -1

    override fun convert(helper: BaseViewHolder, item: DraftFileInfo?) {
        val info = item ?: return
        helper.getView<AppCompatImageView>(R.id.ivCover)
            .let { 
                Glide.with(it.context)
                    .load(info.coverUrl)
                    .into(it)
            }

        helper.setText(R.id.tvTitle, info.durationStr)
        helper.setVisible(R.id.ivSel, lastSelIndex == helper.adapterPosition)
    }

    fun getSelectedItem(): DraftFileInfo? {
        return getItem(lastSelIndex)
    }

    private fun setSelectedPosition(index: Int) {
        if (lastSelIndex == index) return
        // Refresh the previous row so its mark clears; selecting 2 then 5 refreshes rows 2 and 5.
        if (lastSelIndex >= 0) {
            notifyItemChanged(lastSelIndex)
        }
        lastSelIndex = index
        notifyItemChanged(index)
    }

    override fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Selection still updates even when the given listener is null.
        super.setOnItemClickListener { adapter, view, position ->
            setSelectedPosition(position)
            listener?.onItemClick(adapter, view, position)
        }
    }
}
