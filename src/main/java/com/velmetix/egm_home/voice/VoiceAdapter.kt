/*
 * Adapter for a RecyclerView list of voice rows of three kinds: an upload tile, a template and a
 * custom voice. Each row holder forwards taps, long presses and delete taps by position to the
 * private clickListener. That listener updates the shared selectedId, selectedChild and
 * inSelectionMode state, redraws the list and reports to the outer VoiceActionListener.
 * onBindViewHolder reads the same state plus vip to choose icons, the check mark and the delete
 * button.
 */
package com.velmetix.egm_home.voice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.runtime2.ViewClicks
import com.velmetix.egm_home.R
import com.dordeno.mobile.template.model.TemplateChild
import com.bumptech.glide.Glide

class VoiceAdapter : RecyclerView.Adapter<VoiceAdapter.VoiceViewHolder>() {
    var items: MutableList<TemplateChild> = ArrayList()
    /**
     * Holds either a voice id converted to a string or a template code; binding shows the check
     * mark on the row whose tmeplateId equals it.
     */
    var selectedId: String = ""

    var vip: Boolean = false
    var inSelectionMode = false
    var selectedChild: TemplateChild? = null
    /**
     * Row kind codes compared with TemplateChild.type: 0 upload, 1 template, 2 custom voice.
     */
    val templateType = 1
    val uploadType = 0
    val voiceType = 2
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Upload and custom voice rows show the VIP badge only when vip is false, while template rows
     * never show it. The position guard skips binding if items shrank before a rebind.
     */
    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        if (items.isNotEmpty() && position < items.size) {
            val child = items[position]
            val type = child.type
            val id = child.tmeplateId
            if (type == 0) {
                if (vip) {
                    holder.sourceIcon.setImageResource(R.drawable.icon_voice_upload_vip)
                    holder.vipIcon.visibility = View.GONE
                } else {
                    holder.vipIcon.visibility = View.VISIBLE
                    holder.sourceIcon.setImageResource(R.drawable.icon_voice_upload_normal)
                }
                holder.titleView.text = holder.titleView.context.getString(R.string.face_str_upload)
            }
            if (type == templateType) {
                holder.vipIcon.visibility = View.GONE
                Glide.with(holder.itemView.context).load(child.qeTemplateInfo.iconFromTemplate)
                    .into(holder.sourceIcon)
                holder.titleView.text = child.qeTemplateInfo.titleFromTemplate
            }

            if (type == voiceType) {
                if (vip) {
                    holder.vipIcon.visibility = View.GONE
                } else {
                    holder.vipIcon.visibility = View.VISIBLE
                }
                holder.sourceIcon.setImageResource(R.drawable.icon_voice_custom)
                holder.titleView.text = child.voiceInfo.fileName
            }
            if (id == selectedId) {
                holder.selectView.visibility = View.VISIBLE
            } else {
                holder.selectView.visibility = View.GONE
            }
            // In selection mode, custom voice rows swap the check mark for the delete button, even
            // when selected; other rows keep their check mark state.
            if (inSelectionMode&&type==2) {
                holder.deleteButton.visibility = View.VISIBLE
                holder.selectView.visibility = View.GONE
            } else {
                holder.deleteButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoiceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_voice, parent, false)
        // Every holder shares the one clickListener, which is already set because view holders are
        // created only after the adapter is constructed.
        return VoiceViewHolder(itemView, clickListener)
    }

    class VoiceViewHolder(itemView: View, onVoiceClickListener: VoiceClickListener) :
        RecyclerView.ViewHolder(itemView) {

        var sourceIcon: ImageView = itemView.findViewById(R.id.iv_src)
        var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)
        var titleView: TextView = itemView.findViewById(R.id.tv_title)
        var selectView: View = itemView.findViewById(R.id.iv_select)
        var deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)



        /**
         * Positions come from getLayoutPosition, so they index items as currently laid out; the
         * long click returns true to consume the event.
         */
        init {
            ViewClicks.setClick({ view: View ->
                onVoiceClickListener.onItemClick(
                    getLayoutPosition()
                )
            }, itemView)
            itemView.setOnLongClickListener { view: View ->
                onVoiceClickListener.onItemLongClick(
                    getLayoutPosition()
                )
                true
            }
            ViewClicks.setClick({ view: View ->
                onVoiceClickListener.onDeleteClick(
                    getLayoutPosition()
                )
            }, deleteButton)
        }
    }

    interface VoiceClickListener {
        fun onItemLongClick(viewHolder: Int)
        fun onItemClick(viewHolder: Int)
        fun onDeleteClick(viewHolder: Int)
    }

 /**
  * While in selection mode, any tap only leaves the mode. Otherwise the upload tile calls
  * onUploadClick and returns without a redraw; voice and template taps report onItemSelected and
  * then redraw every row.
  */
 private   val clickListener: VoiceClickListener = object : VoiceClickListener {
        override fun onItemClick(viewHolder: Int) {
            if (inSelectionMode) {
                inSelectionMode = false
                notifyDataSetChanged()
            } else {
                if (items[viewHolder].type == uploadType) {
                    listener?.onUploadClick()
                    return
                } else if (items[viewHolder].type == voiceType) {

                    // Without vip the selection stays unchanged, so onItemSelected gets the tapped
                    // voice's name and path together with the previously selected id.
                    if (vip) {
                        selectedId = items[viewHolder].voiceInfo.id.toString()
                        selectedChild = items[viewHolder]
                    }
                    listener?.onItemSelected(
                        items[viewHolder].voiceInfo.fileName,
                            items[viewHolder].voiceInfo.filePath,
                        selectedId, true
                    )
                } else if (items[viewHolder].type == templateType) {
                    selectedId = items[viewHolder].qeTemplateInfo.templateCode
                    selectedChild = items[viewHolder]
                    listener?.onItemSelected(
                        items[viewHolder].qeTemplateInfo.titleFromTemplate,
                        items[viewHolder].oringinUrl,
                        selectedId,  false
                    )
                }
                notifyDataSetChanged()
            }

        }

        // The listener gets the mode value from before this call, so it receives false on the
        // first long press and true on later ones.
        override fun onItemLongClick(viewHolder: Int) {
            listener?.onSelectionModeChanged(inSelectionMode)
            inSelectionMode = true
            notifyDataSetChanged()
        }

        // Out of range positions, including -1 from a detached holder, are ignored.
        override fun onDeleteClick(position: Int) {
            if (items.size <= position || position < 0) {

                return
            }
            val id = items[position].voiceInfo.id
            if (selectedId == items[position].voiceInfo.id.toString()) {
                if (items.size > 2) {
                    // Selection moves to the row that will sit next to the head after removal. For
                    // example, deleting selected position 1 from four rows picks index 2, which
                    // becomes index 1; deleting position 3 picks index 1. If that row is neither a
                    // template nor a voice, selectedId is left as it was.
                    val next = if (position == 1) 2 else 1
                    if (items[next].type == templateType) {
                        selectedId = items[next].qeTemplateInfo.templateCode
                        selectedChild = items[next]
                        notifyItemChanged(1)
                    } else if (items[next].type == voiceType) {
                        selectedId = items[next].voiceInfo.id.toString()
                        selectedChild = items[next]
                    }
                } else {
                    // Two or fewer rows leave nothing to move to, so the selection is cleared.
                    selectedId = ""
                    selectedChild = null
                }
            }
            items.removeAt(position)
            notifyDataSetChanged()
            // The id was read before removeAt, so the listener gets the deleted voice's id.
            listener?.onVoiceDeleted(id)
        }
    }

     var listener: VoiceActionListener? = null

    /**
     * isVoice is true for custom voices, whose path is voiceInfo.filePath, and false for
     * templates, whose path is oringinUrl.
     */
    interface VoiceActionListener {
        fun onItemSelected(
            name: String, path: String, id: String,isVoice:Boolean
        )

        fun onVoiceDeleted(voiceId: Long)
        fun onUploadClick()
        fun onSelectionModeChanged(isInSelectionMode: Boolean)
    }
}
