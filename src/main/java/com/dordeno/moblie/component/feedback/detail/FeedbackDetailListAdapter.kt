/*
 * Binds a feedback conversation to a RecyclerView through a multi-type quick adapter that uses one
 * layout per view type: 0 for the user's own messages, 1 for the other side's plain messages and 2
 * for rich text. The overridden convert dispatches each row to a bind method by view type, and
 * that method sets every child view's visibility from the ChatItem's type, flags and state. Every
 * child view is set on each bind because rows are recycled. Taps on whole rows and on some inner
 * views route to openItemLink, which opens a link or starts an email chooser. Retry buttons report
 * back through an optional AdapterListener.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import app.feedback2.ChatItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R
import feedback.FeedbackCore
import richtext.RichTextHelper
import com.bumptech.glide.load.resource.bitmap.FitCenter
import util.RecorderParamsHolder
import app.feedback.util.TimeUtils
import java.util.regex.Pattern

/**
 * Feedback chat list Adapter
 */
class FeedbackDetailListAdapter(data: List<ChatItem>) :
    BaseMultiItemQuickAdapter<ChatItem, BaseViewHolder>(data) {

    /**
     * Registers the three layouts. The numbers must match the view types that convert switches on:
     * a type with no registered layout has nothing to inflate, and an unhandled type in convert is
     * left unbound.
     */
    init {
        addItemType(
            0,
            R.layout.qv_fbk_detail_list_item_text_me
        )
        addItemType(
            1,
            R.layout.qv_fbk_detail_list_item_text_other
        )
        addItemType(
            2,
            R.layout.qv_fbk_detail_list_item_rich_text_other
        )

        // A row click passes its adapter position straight to openItemLink, which reads the item
        // at that index.
        setOnItemClickListener { _, _, position -> openItemLink(position) }
    }

    /**
     * Optional callback for the retry buttons. While it is null, a retry tap does nothing.
     */
    private var adapterListener: AdapterListener? = null
    /**
     * Created lazily by the first rich-text bind, using that row's container, and then shared by
     * all later rich-text rows.
     */
    private var richTextHelper: RichTextHelper? = null

    /**
     * 回收RichTextHelper资源
     */
    fun clearRichTextHelper() {
        // Only clears the helper's content. The reference is kept, so the same instance is reused
        // if a rich-text row binds again.
        richTextHelper?.clear()
    }

    /**
     * A null item leaves the recycled row showing whatever it held before.
     */
    override fun convert(helper: BaseViewHolder, item: ChatItem?) {
        if (null == item) {
            return
        }

        when (helper.itemViewType) {
            0 ->
                bindMyMessage(helper, item)

            1 ->
                bindOtherTextMessage(helper, item)

            2 ->
                bindRichTextMessage(helper, item)
        }
    }

    /**
     * 用户消息
     */
    private fun bindMyMessage(holder: BaseViewHolder, item: ChatItem) {

        // With BaseViewHolder.setGone, true shows the view and false hides it (GONE), so the time
        // label appears only when item.showTime is set.
        holder.setGone(R.id.tvTime, item.showTime)
        if (item.showTime) {
            holder.setText(
                R.id.tvTime,
                TimeUtils.formatTime(mContext, item.createTime)
            )
        }

        holder.setGone(R.id.tvStart, item.showStart)
        holder.setGone(R.id.tvEnd, item.showEnd)
        if (item.showEnd) {
            holder.setText(R.id.tvEnd, getChatEndHint(item.endReason))
        }
        holder.setGone(R.id.tvWait, item.showWait)

        val layoutContent = holder.getView<FrameLayout>(R.id.layoutContent)

        // Types 1 and 2 show the image cover in the normal layout and hide the text. Types 5 and 6
        // show a file name. Type 4 uses the separate file layout. Any other type is shown as plain
        // text.
        if (item.type == 1
            || item.type == 2
        ) {
            holder.setGone(R.id.layoutContentFile, false)
            holder.setGone(R.id.layoutContentNormal, true)
            holder.setGone(R.id.tvContentNor, false)
            holder.setGone(R.id.ivCoverNor, true)
            // A stateFlag of 1 shows the uploading cover and progress views. Any other value hides
            // both.
            if (item.file.stateFlag == 1) {
                holder.setGone(R.id.ivUploadingCoverNor, true)
                holder.setGone(R.id.ivProgressNor, true)
            } else {
                holder.setGone(R.id.ivUploadingCoverNor, false)
                holder.setGone(R.id.ivProgressNor, false)
            }
            val ivCoverNor = holder.getView<AppCompatImageView>(R.id.ivCoverNor)
            // The content frame is passed in together with the cover view, so the loader can work
            // with the frame as well as the image.
            ImageLoadHelper.helper.loadImage(
                item.imageUrl,
                ivCoverNor,
                layoutContent
            )
            holder.setGone(R.id.btnRetryNor, item.showRetry)
            // The listener is set again on every bind, so a recycled button always reports the
            // item now in that row.
            holder.getView<ImageView>(R.id.btnRetryNor).setOnClickListener {
                adapterListener?.onRetry(item)
            }
        } else if (item.type == 5
            || item.type == 6
        ) {
            holder.setGone(R.id.layoutContentFile, false)
            holder.setGone(R.id.layoutContentNormal, true)
            holder.setGone(R.id.tvContentNor, true)
            holder.setGone(R.id.ivCoverNor, false)
            holder.setGone(R.id.ivUploadingCoverNor, false)
            holder.setGone(R.id.ivProgressNor, false)
            val tvFileName = holder.getView<TextView>(R.id.tvContentNor)
            tvFileName.setTextColor(Color.BLACK)
            // Type 5 and type 6 get a different leading character before the file name. Otherwise
            // they are bound the same way.
            if (item.type == 5) {
                tvFileName.text = "\uD83C\uDFB5 " + item.fileName
            } else {
                tvFileName.text = "\uD83D\uDCC3 " + item.fileName
            }
            holder.getView<TextView>(R.id.tvContentNor).setOnClickListener {
                // Uses layoutPosition minus one as the data index. For example, layoutPosition 3
                // opens the item at index 2. The row-level click listener, by contrast, uses the
                // position without any offset.
                openItemLink(holder.layoutPosition - 1)
            }
            // Resets the frame to wrap its content. A recycled row may have been sized by an
            // earlier image bind.
            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Any failure while loading or applying the background is printed and skipped, and the
            // row stays bound without it.
            try {
                val drawable = mContext.resources.getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me_file)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                holder.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.setGone(R.id.btnRetryNor, item.showRetry)
            holder.getView<ImageView>(R.id.btnRetryNor).setOnClickListener {
                adapterListener?.onRetry(item)
            }
            if (item.file.stateFlag == 1) {
                holder.setGone(R.id.ivUploadingCoverNor, true)
                holder.setGone(R.id.ivProgressNor, true)
            } else {
                holder.setGone(R.id.ivUploadingCoverNor, false)
                holder.setGone(R.id.ivProgressNor, false)
            }
        } else if (item.type == 4) {
            holder.setGone(R.id.layoutContentFile, true)
            holder.setGone(R.id.layoutContentNormal, false)
            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Three cases: stateFlag 1 shows both the cover and the progress view; stateFlag 3
            // shows the cover only; any other value hides both.
            if (item.file.stateFlag == 1) {
                holder.setGone(R.id.ivUploadingCoverFile, true)
                holder.setGone(R.id.ivProgressFile, true)
            } else if (item.file.stateFlag == 3) {
                holder.setGone(R.id.ivUploadingCoverFile, true)
                holder.setGone(R.id.ivProgressFile, false)
            } else {
                holder.setGone(R.id.ivUploadingCoverFile, false)
                holder.setGone(R.id.ivProgressFile, false)
            }
            val ivCoverFile = holder.getView<AppCompatImageView>(R.id.ivCoverFile)
            // Scales the image to fit, then rounds its corners by 4 dp converted to pixels for
            // this context.
            Glide.with(ivCoverFile.context)
                .load(item.imageUrl)
                .apply(
                    bitmapTransform(
                        MultiTransformation(
                            FitCenter(),
                            RoundedCorners(
                                RecorderParamsHolder.dp(
                                    ivCoverFile.context,
                                    4
                                )
                            )
                        )
                    )
                )
                .into(ivCoverFile)
            holder.setGone(R.id.btnRetryFile, item.showRetry)
            holder.getView<ImageView>(R.id.btnRetryFile).setOnClickListener {
                adapterListener?.onRetry(item)

            }
            try {
                val drawable = mContext.resources.getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me_file)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                // Tints the wrapped bubble drawable white before it becomes the file label's
                // background.
                DrawableCompat.setTint(wrapDrawable, Color.WHITE)
                holder.getView<TextView>(R.id.tvContentFile).background = wrapDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.setGone(R.id.layoutContentFile, false)
            holder.setGone(R.id.layoutContentNormal, true)
            holder.setGone(R.id.tvContentNor, true)
            holder.setGone(R.id.ivCoverNor, false)
            holder.setGone(R.id.ivUploadingCoverNor, false)
            holder.setGone(R.id.ivProgressNor, false)
            holder.setText(R.id.tvContentNor, item.content)
            val tvContent = holder.getView<TextView>(R.id.tvContentNor)
            holder.setText(R.id.tvContentNor, item.content)
            // In the config, -1 means the value is not set. Text colour and bubble tint then fall
            // back to the default colour and the untinted drawable.
            val uiConfig = FeedbackCore.instanceLazy.config
            if (uiConfig.textColor != -1) {
                tvContent.setTextColor(uiConfig.textColor)
            } else {
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.fbk_color_chat_text_me))
            }
            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            try {
                val drawable = mContext.resources.getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                if (uiConfig.backgroundColor != -1) {
                    DrawableCompat.setTint(wrapDrawable, uiConfig.backgroundColor)
                    holder.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
                } else {
                    holder.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Plain text rows never show the retry button, so a recycled row's retry state is
            // cleared here.
            holder.setGone(R.id.btnRetryNor, false)
        }
    }

    /**
     * 客服文本消息
     */
    private fun bindOtherTextMessage(holder: BaseViewHolder, item: ChatItem) {
        holder.setGone(R.id.tvTime, item.showTime)
        if (item.showTime) {
            holder.setText(
                R.id.tvTime,
                TimeUtils.formatTime(mContext, item.createTime)
            )
        }

        val layoutContent = holder.getView<FrameLayout>(R.id.layoutContent)
        val couponsLayout = holder.getView<ViewGroup>(R.id.coupons_layout)

        // A coupon message replaces the normal bubble with the coupon layout. Both containers get
        // an explicit visibility so that a recycled row cannot show both.
        if (isCouponItem(item)) {
            layoutContent.visibility = View.GONE
            couponsLayout.visibility = View.VISIBLE
            val couponsBtn = holder.getView<TextView>(R.id.coupons_btn)
            // Age is measured from createTime in milliseconds. A message created 80 hours ago is
            // 288,000,000 ms old, which is more than 259,200,000, so it shows the expired state.
            if (System.currentTimeMillis() - item.createTime > GP_COUPONS_EXPIRE_TIME) {
                couponsBtn.setText(R.string.qv_fbk_coupons_btn_expired)
                couponsBtn.setTextColor(
                    ResourcesCompat.getColor(
                        mContext.resources,
                        R.color.fbk_color_white,
                        null
                    )
                )
                couponsBtn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_gray)
                // Removes any listener left from an earlier bind, so an expired coupon does
                // nothing when tapped.
                couponsBtn.setOnClickListener(null)
            } else {
                couponsBtn.setText(R.string.qv_fbk_coupons_btn_text)
                couponsBtn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_btn)
                couponsBtn.setOnClickListener {
                    // Tapping a coupon that is still valid calls init on the core service with
                    // this context. If the service is null, nothing happens.
                    FeedbackCore.instanceLazy.service?.init(mContext)
                }
            }
        } else {
            layoutContent.visibility = View.VISIBLE
            couponsLayout.visibility = View.GONE
            if (item.type == 1
                || item.type == 2
            ) {
                val ivCoverNor = holder.getView<ImageView>(R.id.ivCover)
                ImageLoadHelper.helper.loadImage(
                    item.imageUrl,
                    ivCoverNor,
                    layoutContent
                )
                holder.setGone(R.id.tvContent, false)
                holder.setGone(R.id.ivCover, true)
            } else {
                layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Content is parsed as compact HTML and then trimmed, so surrounding blank lines
                // from paragraph tags are dropped.
                holder.setText(
                    R.id.tvContent,
                    HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
                )
                // LinkMovementMethod makes the URL spans from the parsed HTML respond to taps
                // inside the text.
                holder.getView<TextView>(R.id.tvContent).movementMethod =
                    LinkMovementMethod.getInstance()
                holder.setGone(R.id.tvContent, true)
                holder.setGone(R.id.ivCover, false)
            }
            holder.setGone(R.id.tvEnd, item.showEnd)
            if (item.showEnd) {
                holder.setText(R.id.tvEnd, getChatEndHint(item.endReason))
            }
        }
    }

    /**
     * 是否为优惠券消息
     */
    private fun isCouponItem(item: ChatItem): Boolean {
        // Tags are stripped and whitespace trimmed before the comparison, so the marker still
        // matches when it is wrapped in paragraph tags or padded with spaces.
        val content =
            HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim().toString()
        // Only an exact match with one of the two markers counts. Text that just contains a marker
        // is not a coupon message.
        return if (content == GP_COUPONS_LINK || content == GP_COUPONS_LINK_TEMP) {
            true
        } else {
            false
        }
    }

    private fun bindRichTextMessage(holder: BaseViewHolder, item: ChatItem) {

        holder.setGone(R.id.tvTime, item.showTime)
        if (item.showTime) {
            holder.setText(
                R.id.tvTime,
                TimeUtils.formatTime(mContext, item.createTime)
            )
        }

        val richContainer: ConstraintLayout = holder.getView(R.id.richContainer)
        holder.setGone(R.id.richTxt, true)
        // Only text found in the cache is bound. Without it the rich text and end hint are
        // cleared.
        val richText = ImageLoadHelper.helper.getCachedText(item.content)
        if (richText != null) {
            if (richTextHelper == null) {
                richTextHelper = RichTextHelper(richContainer)
            }
            // The third argument of fromHtml is the image getter, so the helper supplies drawables
            // for img tags. The result is cast from Spanned to Spannable.
            val spannable = HtmlCompat.fromHtml(richText,
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                    richTextHelper,
                    null) as Spannable
            ImageLoadHelper.helper.cacheText(spannable)
            holder.setText(R.id.richTxt, spannable)
            holder.getView<TextView>(R.id.richTxt).movementMethod = LinkMovementMethod.getInstance()
            holder.setGone(R.id.tvEnd, item.showEnd)
            if (item.showEnd) {
                holder.setText(R.id.tvEnd, getChatEndHint(item.endReason))
            }
            // Same minus-one index as the file-name click, so a tap on the text goes to the item
            // one before this row's layout position.
            holder.getView<TextView>(R.id.richTxt).setOnClickListener {
                openItemLink(holder.layoutPosition - 1)
            }
        } else {
            // Empties the text view so that a recycled row does not show another item's rich text.
            holder.setText(R.id.richTxt, "")
            holder.setGone(R.id.tvEnd, false)
        }
    }

    /**
     * 获取对话发送结束提示文本
     */
    private fun getChatEndHint(completeReason: Int): String {
        // End reasons 1, 2 and 3 each have their own message. Any other value, including 0, gets
        // the generic end hint.
        return when (completeReason) {
            1 -> {
                mContext.getString(R.string.qv_fbk_chat_end_by_user_hint)
            }
            2 -> {
                mContext.getString(R.string.qv_fbk_chat_end_by_customer_service_hint)
            }
            3 -> {
                mContext.getString(R.string.qv_fbk_chat_end_by_timeout)
            }
            else -> {
                mContext.getString(R.string.qv_fbk_chat_end_hint)
            }
        }
    }

    private fun openItemLink(position: Int) {
        // Returns quietly when the position is outside the data list, because getItem then yields
        // null.
        val item = getItem(position) ?: return
        if (item.type == 2
            || item.type == 1
            || item.type == 5
        ) {
            // Type 2 opens linkUrl, while types 1 and 5 open imageUrl. A bad URI or no matching
            // app is printed and ignored.
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        if (item.type == 2) item.linkUrl else item.imageUrl
                    )
                )
                mContext.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This check runs whether or not the block above ran, so one item can open a link and then
        // an email chooser.
        if (item.richType == 1
            || item.richType == 2) {
            var content = item.content.trim()
            // Removes paragraph tags only when both the opening and the closing tag are present.
            if (content.contains("<p>") && content.contains("</p>")) {
                content = content.replace("<p>", "").replace("</p>", "")
            }
            val p = Pattern.compile("[A-Za-z0-9._%+\\u4e00-\\u9fa5-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+")

            val m = p.matcher(content)
            if (m.find()) {
                val email = m.group()

                // The SENDTO selector with a mailto URI limits the choices to apps that handle
                // email, while the SEND intent carries the address.
                val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                }

                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    selector = selectorIntent
                }

                try {
                    mContext.startActivity(
                        Intent.createChooser(emailIntent, "")
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * The second marker is the same text written with full-width number signs, so both forms
         * count as a coupon message.
         */
        const val GP_COUPONS_LINK = "#XY_FEEDBACK_DISCOUNT#"
        const val GP_COUPONS_LINK_TEMP = "＃XY_FEEDBACK_DISCOUNT＃"

        /**
         * 优惠券过期时间
         */
        const val GP_COUPONS_EXPIRE_TIME = 3 * 24 * 60 * 60 * 1000 //3 Day
    }

    /**
     * Replaces any earlier listener. Retry taps from rows bound before this call still go through
     * the adapter's current listener.
     */
    fun setAdapterListener(listener: AdapterListener) {
        adapterListener = listener
    }

    interface AdapterListener {
        /**
         * Receives the item bound to the row whose retry button was tapped.
         */
        fun onRetry(item: ChatItem)
    }
}
