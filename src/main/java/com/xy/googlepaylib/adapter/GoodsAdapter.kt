/*
 * Binds a list of GoodsInfo purchase options into item views and highlights one chosen row.
 * Setting selectedPosition redraws every row, and convert compares each holder's layout position
 * with it to toggle the glow view and the item's selected state. The ViewHolder looks up its child
 * views once so convert can reuse them.
 */
package com.xy.googlepaylib.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.billing.GoodsInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xy.googlepaylib.R
import com.xy.googlepaylib.activity.ui.LightShadowView

class GoodsAdapter : BaseQuickAdapter<GoodsInfo, GoodsAdapter.ViewHolder>(R.layout.item_hor_goods_layout) {

    /**
     * Index of the highlighted row, starting at the first item; assigning it rebinds all rows
     * rather than only the old and new ones.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: ViewHolder, item: GoodsInfo?) {
        if (item == null) return
        holder.run {
            tvType.text = mContext.getString(item.titleResId)
            tvLabel.text = item.tips

            // Row 0 gets the best-value title and a visible save label, row 1 the popular title
            // with the save label hidden; other rows set neither.
            if (holder.layoutPosition == 0) {
                tvTitle.text = mContext.getString(R.string.face_str_sku_best_value)
                tvSave.visibility = View.VISIBLE
                tvSave.text = item.label
            } else if (holder.layoutPosition == 1) {
                tvTitle.text = mContext.getString(R.string.face_str_sku_popular)
                tvSave.visibility = View.GONE
            }

            // The tips text is cleared in every other case so a reused holder does not keep an
            // earlier row's text.
            if (holder.layoutPosition == 0 && item.type == 3) {
                tvTips.text = item.save
            } else {
                tvTips.text = ""
            }

            if (holder.layoutPosition == selectedPosition) {
                holder.lightSelectHigh.visibility = View.VISIBLE
                clItem.isSelected = true
            } else {
                holder.lightSelectHigh.visibility = View.GONE
                clItem.isSelected = false
            }
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvType: TextView = itemView.findViewById(R.id.tvType)
        val tvTips: TextView = itemView.findViewById(R.id.tvTips)
        val tvLabel: TextView = itemView.findViewById(R.id.tvLabel)
        val tvSave: TextView = itemView.findViewById(R.id.tvSave)
        val clItem: ConstraintLayout = itemView.findViewById(R.id.clItem)
        val lightSelectHigh: LightShadowView = itemView.findViewById(R.id.light_select_high)
    }

}
