/*
 * Binds template entries into grid cells, showing a like count, a type badge, an image whose
 * height follows the template's aspect ratio, and an inline preview player for video templates.
 * The image loads in two steps: a tiny blurred thumbnail first, then the full image, with the view
 * tag rejecting late results. Playback runs through partial updates: updateSelection,
 * startPlayback and stopPlayback post payload 1 (play) or 2 (release) to the position in
 * selectedPair.first, and convertPayloads acts on them. Nothing plays until updateSelection has
 * set the pair.
 */
package com.velmetix.egm_home.template.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmetix.egm_home.R
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.mobile.component.utils.DensityUtils
import com.dordeno.mobile.engine.view.XYSimpleVideoView
import com.dordeno.mobile.template.model.QETemplateInfo
import app.blur.DownsampleBlurTransformation
import app.home.VideoPlayerController
import androidx.core.content.ContextCompat
import kotlin.Pair
import com.bumptech.glide.Glide
import app.util.ScreenUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.app.Activity
import utils.ActivityUtils
import ktx.util.dpIntToPx

/**
 * A模版适配器
 *
 */
class TemplateHomeItemAdapter() :
    BaseQuickAdapter<QETemplateInfo, TemplateHomeItemAdapter.ItemViewHolder>(R.layout.home_item_template_view) {
    /**
     * First is the position to play now and second is the one to play after it; -1 marks no
     * position. It stays null until updateSelection is called.
     */
    private var selectedPair: Pair<Int, Int>? = null

    companion object {
        /**
         * Appended to the icon URL so the first request fetches a small resized copy, which is
         * then blurred as a placeholder.
         */
        const val IMAGE_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_16"
    }

    override fun convert(helper: ItemViewHolder, info: QETemplateInfo?) {
        if (info == null) return
        // The like count is hidden when it is empty or trims to "0", so " 0 " is hidden too.
        if (!TextUtils.isEmpty(info.template_report) && info.template_report.trim() != "0") {
            helper.likeIcon.visibility = VISIBLE
            helper.likeNumber.visibility = VISIBLE
            helper.likeNumber.text = info.template_report
        } else {
            helper.likeIcon.visibility = GONE
            helper.likeNumber.visibility = GONE
        }
        // Video templates get the video badge and picture templates the picture badge; "999" gets
        // the ad badge. Other tcid values leave templateTypeIcon unchanged.
        if (info.tcid == "90") {
            if (info.subTcid == "1") {
                helper.templateTypeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.icon_template_video
                    )
                )
                // The video view takes the image's height and stays INVISIBLE, so the image shows
                // through until a play payload reveals the video. Only the URL is set here;
                // nothing plays yet.
                val layoutParams = helper.videoView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = calculateHeight(mContext, info.width, info.height)
                helper.videoView.visibility = INVISIBLE
                helper.videoView.layoutParams = layoutParams
                helper.player.setVideoUrl(info.previewurl)
            } else if (info.subTcid == "2") {
                helper.templateTypeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.icon_template_pic
                    )
                )
            }
        } else if (info.tcid == "999") {
            helper.templateTypeIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.icon_template_ad
                )
            )
        }
        val layoutParams =
            (helper.image.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = calculateHeight(
                    mContext,
                    info.width,
                    info.height
                )
            }
        helper.image.layoutParams = layoutParams
        loadIcon(helper.image, info)
        // The cell is the image height plus 12dp. Layout is only requested when this differs from
        // the current height.
        if (dpIntToPx(12) + layoutParams.height != helper.itemView.layoutParams.height) {
            helper.itemView.layoutParams.height = layoutParams.height + dpIntToPx(12)
            helper.itemView.requestLayout()
        }
    }

    /**
     * Empty payloads fall back to a full bind. Payload 1 starts looping playback, but only for
     * video templates. Payload 2 releases the holder's player.
     */
    override fun convertPayloads(
        helper: ItemViewHolder,
        info: QETemplateInfo?,
        payloads: MutableList<Any?>
    ) {
        super.convertPayloads(helper, info, payloads)
        if (payloads.isEmpty()) {
            convert(helper, info)
        } else if (payloads[0] is Int) {
            if (payloads[0] == 1) {
                if (info?.tcid == "90" && info.subTcid == "1") {
                    helper.videoView.visibility = VISIBLE
                    helper.player.loadVideoAndPlay()
                    helper.player.setLooping(true)
                    // When playback completes, the video is hidden, the second position is told to
                    // play, and the pair is swapped. For example, (3,4) finishes at 3, which plays
                    // 4 and stores (4,3); when 4 finishes, 3 plays again.
                    helper.player.setStateListener(object :
                        VideoPlayerController.PlayerStateListener {
                        override fun onPlayingChanged(playing: Boolean) {
                        }

                        override fun onCompletion() {
                            helper.videoView.visibility = INVISIBLE
                            if (selectedPair?.second != -1) {
                                selectedPair?.second?.let { notifyItemChanged(it, 1) }
                            }
                            //播放完成后交换两个位置
                            selectedPair?.let { (k, v) -> selectedPair = Pair(v, k) }
                        }

                    })
                }
            } else if (payloads[0] == 2) {
                helper.player.releasePlayer()
            }
        }
    }

    /**
     * The column width is (screen width − 44dp) / 2, found with integer division. If the template
     * has both sizes, the result is height / width × column width. If either size is zero, the
     * fallback is (screen width − 44dp) × 16 / 18. For example, a 1080px screen at density 3 gives
     * 948px; 948 × 16 / 18 = 842, the same height as a 9:16 template in a 474px column.
     */
    fun calculateHeight(context: Context, width: Int, height: Int): Int {
        val targetHeight: Int
        if (width == 0 || height == 0) {
            targetHeight =
                (ScreenUtils.getScreenWidth(context) - DensityUtils.intDpToPx(context, 44)) * 16 / 18
        } else {
            targetHeight =
                (1.0f * height / width * ((ScreenUtils.getScreenWidth(context) - DensityUtils.intDpToPx(
                    context,
                    44
                )) / 2)).toInt()
        }
        return targetHeight
    }

    /**
     * The tag is set to the full icon URL. Every callback compares against it and returns early,
     * so a recycled view ignores results from an earlier binding. The full image is requested only
     * after the thumbnail succeeds. If the thumbnail fails, the image is cleared and no full load
     * is attempted.
     */
    fun loadIcon(view: ImageFilterView, info: QETemplateInfo) {
        val options =
            RequestOptions().transform(DownsampleBlurTransformation(view.context, 25, 3))
        val iconFromTemplate = info.iconFromTemplate
        val iconUrl = iconFromTemplate + IMAGE_SUFFIX

        // Clears the previous binding's picture so a recycled cell doesn't show it while loading.
        view.setImageBitmap(null)
        view.tag = iconFromTemplate
        // 先加载模糊的缩略图，再加载原图
        Glide.with(view.context)
            .load(iconUrl)
            .apply(options)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    if (view.tag != iconFromTemplate) return
                    view.setImageDrawable(resource)
                    // Starts the full-size load only if the Activity is not destroyed, since Glide
                    // refuses to start loads for a destroyed Activity.
                    if (view.context != null && !ActivityUtils.isDestroyed(view.context as? Activity)) {
                        Glide.with(view.context)
                            .load(iconFromTemplate)
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    if (view.tag != iconFromTemplate) return
                                    view.setImageDrawable(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (view.tag != iconFromTemplate) return
                    view.setImageBitmap(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Posts payload 2 to the current position so that cell's player is released. It does nothing
     * while the pair is null or first is -1.
     */
    fun stopPlayback() {
        if (selectedPair?.first != -1) {
            selectedPair?.first?.let { notifyItemChanged(it, 2) }
        }
    }


    /**
     * Posts payload 1 to the current position to resume its preview.
     */
    fun startPlayback() {
        if (selectedPair?.first != -1) {
            selectedPair?.first?.let { notifyItemChanged(it, 1) }
        }
    }


    /**
     * Replacing the pair immediately asks the new first position to play.
     */
    fun updateSelection(pair: Pair<Int, Int>) {
        selectedPair = pair
        if (selectedPair?.first != -1) {
            selectedPair?.first?.let { notifyItemChanged(it, 1) }
        }
    }

    /**
     * Caches the cell's views once. The player is built once per holder around its video view and
     * is reused across bindings.
     */
    class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val image = itemView.findViewById<View>(R.id.hitv_img) as ImageFilterView
        val likeIcon = itemView.findViewById<View>(R.id.hitv_like_icon) as AppCompatImageView
        val likeNumber = itemView.findViewById<View>(R.id.hitv_like_number) as AppCompatTextView
        val videoView = itemView.findViewById<View>(R.id.itemVideoView) as XYSimpleVideoView
        val player = VideoPlayerController(videoView, null)
        val templateTypeIcon =
            itemView.findViewById<View>(R.id.ivTemplateType) as AppCompatImageView
    }
}
