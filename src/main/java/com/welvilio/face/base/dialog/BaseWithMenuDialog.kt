/*
 * Shows a list of strings as rows in a rounded bottom sheet. Everything is built once in init, so
 * the rows are fixed at construction. Tapping a row dismisses the dialog and then passes the row's
 * position to the optional listener.
 */
package com.welvilio.face.base.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvilio.face.base.R

open class BaseWithMenuDialog constructor(context: Context, contents: List<String>, onItemClickListener: OnItemClickListener? = null) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {

    init {
        setContentView(R.layout.base_menu_dialog1)
        // Material's own sheet container is restyled to get rounded top corners; the safe call
        // skips this if the view is not found.
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(R.drawable.lr_res_day_night_white_1c1c1e_bg_top_16_round)

        val rv = findViewById<RecyclerView>(R.id.rv)

        rv?.run {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        rv?.run {
            val baseMenuAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.base_menu_dialog1_item, contents) {
                override fun convert(helper: BaseViewHolder, content: String?) {
                    helper.getView<TextView>(R.id.tv).text = content
                    // Every row draws a top divider except the first. VISIBLE is set before the
                    // check because a recycled holder may still be INVISIBLE from row 0, for
                    // example when it is reused at position 3.
                    helper.getView<View>(R.id.view_line_top).apply {
                        visibility = View.VISIBLE
                        if (helper.adapterPosition == 0) {
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }
            baseMenuAdapter.setOnItemClickListener { adapter, view, position ->
                handleItemClick(this@BaseWithMenuDialog, onItemClickListener, adapter, view, position)
            }
            adapter = baseMenuAdapter
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {
        private fun handleItemClick(dialog: BaseWithMenuDialog, onItemClickListener: OnItemClickListener?, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The dialog is dismissed before the callback runs, so a null listener still closes
            // the sheet.
            dialog.dismiss()
            onItemClickListener?.onItemClick(position)
        }
    }
}
