/*
 * Binds a list of QETemplateInfo items into pages, each with a background image, creator avatar
 * and name, a like count, a download/use control and, for some items, a video preview. The
 * background is loaded twice with Glide: first a small blurred image, then the full icon over it.
 * Attach and detach callbacks track the selected page by setting selectedPosition and
 * currentHolder and keeping the one before in previousHolder. updateDownloadProgress,
 * setControlsHidden, startPreview and stopPreview act only on currentHolder, so they rely on that
 * tracking having run. User actions go out through the ItemActionListener given to
 * setItemActionListener.
 */
package app.editor.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.blur.DownsampleBlurTransformation
import app.home.VideoPlayerController
import com.airbnb.lottie.LottieAnimationView
import com.velmetix.egm_home.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.welvilio.face.base.size.MSize
import com.dordeno.mobile.engine.view.XYSimpleVideoView
import com.dordeno.mobile.template.model.QETemplateInfo
import com.bumptech.glide.Glide
import ktx.util.dpIntToPx
import ktx.util.screenHeight
import ktx.util.screenWidth
import ktx.util.statusHeight
import sizing.ViewSizeUtils

class TemplateDetailAdapter(
    val context: Context,
    var data: MutableList<QETemplateInfo>
) : RecyclerView.Adapter<TemplateDetailAdapter.TemplateViewHolder>() {

    /**
     * Adapter position of the most recently attached holder, or -1 before any attach;
     * updateDownloadProgress and setControlsHidden index data with it.
     */
    var selectedPosition = -1
    /**
     * Shared by every bind, but applied only to the first, suffixed thumbnail request; the
     * full-size request has no transform.
     */
    private val requestOptions = RequestOptions()
        .transform(DownsampleBlurTransformation(context, 25, 3))
    /**
     * Holder attached most recently; the target of every later progress, visibility and preview
     * call.
     */
    var currentHolder: TemplateViewHolder? = null
    /**
     * Holder that was current before currentHolder. Only one level is kept, so a second detach
     * cannot go back further.
     */
    var previousHolder: TemplateViewHolder? = null

    /**
     * Callbacks to the host; clicks before a listener is set are dropped.
     */
    interface ItemActionListener {
        fun onDownloadRequested(position: Int, downUrl: String, isSpecial: Boolean)
        fun onUseRequested(templateCode: String)
    }

    companion object {
        const val VIEW_TYPE_PORTRAIT = 0
        const val VIEW_TYPE_UNKNOWN = 1
        const val VIEW_TYPE_LANDSCAPE = 2
        /**
         * Appended to iconFromTemplate only for the first, blurred load; the second load uses the
         * bare URL.
         */
        const val THUMBNAIL_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_16"
    }

    private var listener: ItemActionListener? = null

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val downloadText: TextView = itemView.findViewById(R.id.tvDownload)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val videoView: XYSimpleVideoView = itemView.findViewById(R.id.videoView)
        val background: ImageFilterView = itemView.findViewById(R.id.ivBackground)
        val loadingAnimation: LottieAnimationView = itemView.findViewById(R.id.lottieLoading)
        val likeText: TextView = itemView.findViewById(R.id.tvLike)
        val likeIcon: ImageView = itemView.findViewById(R.id.ivLike)
        val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val creatorName: TextView = itemView.findViewById(R.id.tvCreatorName)
        val playIcon: ImageView = itemView.findViewById(R.id.ivPlay)
        val shadowTop: ImageView = itemView.findViewById(R.id.ivShadowTop)
        val shadowBottom: ImageView = itemView.findViewById(R.id.ivShadowBottom)
        /**
         * Built once per holder from its videoView and playIcon and reused every time the holder
         * is rebound.
         */
        val videoController = VideoPlayerController(videoView, playIcon)
        val shareIcon: ImageView = itemView.findViewById(R.id.ivShare)
    }

    fun setItemActionListener(listener: ItemActionListener) {
        this.listener = listener
    }

    /**
     * A null item is ignored and no change is notified.
     */
    fun addItem(position: Int, data: QETemplateInfo?) {
        data?.let {
            this.data.add(position, data)
            notifyItemInserted(position)
        }
    }

    /**
     * The inserted range starts at the old size, e.g. with 10 items and 5 new ones, positions 10
     * to 14 are notified.
     */
    fun appendData(newData: List<QETemplateInfo>) {
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    /**
     * Updates for any template other than the one at selectedPosition are dropped. While running,
     * the text is the downloading string followed by the number, e.g. progress 40 gives that
     * string plus "40%". When finished, a negative progress shows the retry text and any other
     * value shows the use-template text, with the bar full in both cases.
     */
    fun updateDownloadProgress(templateCode: String, progress: Int, isFinished: Boolean) {
        if (templateCode != data[selectedPosition].templateCode) return
        if (!isFinished) {
            currentHolder?.progressBar?.progress = progress
            currentHolder?.downloadText?.text =
                "${currentHolder?.itemView?.context?.getString(R.string.face_str_downloading_text)}$progress%"
        } else {
            currentHolder?.progressBar?.progress = 100
            if (progress < 0) {
                currentHolder?.downloadText?.text = context.getString(R.string.face_str_retry_text)
            } else {
                currentHolder?.downloadText?.text = context.getString(R.string.face_str_use_template)
            }
        }
    }


    override fun getItemCount(): Int = data.size

    /**
     * A zero width or height gives VIEW_TYPE_UNKNOWN, and a square counts as landscape, e.g.
     * 1080x1080 gives 2. onCreateViewHolder inflates the same layout for every type.
     */
    override fun getItemViewType(position: Int): Int {
        if (data[position].width == 0 || data[position].height == 0)
            return VIEW_TYPE_UNKNOWN
        else
            return if (data[position].width >= data[position].height) VIEW_TYPE_LANDSCAPE else VIEW_TYPE_PORTRAIT
    }

    /**
     * Resets progress and text to the finished state on every bind, because a reused holder may
     * still show another item's download state.
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val item = data[position]
        val iconUrl = item.iconFromTemplate + THUMBNAIL_SUFFIX

        // Show a blurred low-resolution thumbnail first, then load the full image over it
        Glide.with(context)
            .load(iconUrl)
            .apply(requestOptions)
            .into(object : CustomTarget<Drawable>() {
                // The full-size request starts only after the blurred one arrives, so the sharp
                // image always replaces the blur; if the blurred load fails, this path never
                // requests the full image.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    holder.background.setImageDrawable(resource)
                    Glide.with(context)
                        .load(item.iconFromTemplate)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.background.setImageDrawable(resource)
                                holder.loadingAnimation.cancelAnimation()
                                holder.loadingAnimation.visibility = View.GONE
                                // Returning true keeps Glide from also setting the resource on the
                                // target, since the listener has already done so. The loading
                                // animation stops only on this success path.
                                return true
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide handle the failure on the target; the
                                // loading animation keeps running.
                                return false
                            }
                        }).into(holder.background)
                }

                // Nothing is cleared here, so the blurred drawable stays on the background.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        Glide.with(context)
            .load(item.creatorAvatarUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(dpIntToPx(12))))
            .into(holder.avatar)
        val creatorNameText = item.creatorName
        holder.creatorName.text = creatorNameText
        holder.progressBar.progress = 100
        holder.downloadText.text = context.getString(R.string.face_str_use_template)
        // The flag is true only for tcid "90" with subTcid "1", the same pair that shows the video
        // view.
        holder.progressBar.setOnClickListener {
            listener?.onDownloadRequested(
                position,
                item.downUrl,
                item.tcid == "90" && item.subTcid == "1"
            )
        }
        // The share icon reports the template code through onUseRequested.
        holder.shareIcon.setOnClickListener {
            listener?.onUseRequested(item.templateCode)
        }
        // Other tcid and subTcid pairs leave the video and play icon visibility as the holder's
        // previous item left them.
        if (item.tcid == "90" && item.subTcid == "2") {
            holder.videoView.visibility = View.GONE
            holder.playIcon.visibility = View.GONE
        } else if (item.tcid == "90" && item.subTcid == "1") {
            holder.videoView.visibility = View.VISIBLE
            holder.playIcon.visibility = View.VISIBLE
        }
        // The like row shows only when the report is non-null and not "0"; setControlsHidden
        // repeats this rule when it shows the controls again.
        if (item.template_report != null && "0" != item.template_report) {
            holder.likeText.text = item.template_report
            holder.likeText.visibility = View.VISIBLE
            holder.likeIcon.visibility = View.VISIBLE
        } else {
            holder.likeIcon.visibility = View.GONE
            holder.likeText.visibility = View.GONE
        }
        // Fits the item's own size into the screen, with the status bar height added to the
        // height, and hands the result to a pre-draw listener for this holder.
        val resultSize = ViewSizeUtils.getFitInSize(
            MSize(item.width, item.height),
            MSize(screenWidth, screenHeight + statusHeight)
        )
        holder.itemView.viewTreeObserver.addOnPreDrawListener(
            PreDrawMarginListener(
                holder,
                resultSize
            )
        )
    }

    /**
     * Calls that carry payloads do nothing; only an empty payload list leads to a full bind.
     */
    override fun onBindViewHolder(
        holder: TemplateViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * viewType is not used here, so every item gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_item_template_detail, parent, false)
        return TemplateViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: TemplateViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The newly attached holder becomes the selected one and its control is reset to the
        // use-template state.
        selectedPosition = holder.layoutPosition
        holder.progressBar.progress = 100
        holder.downloadText.text = context.getString(R.string.face_str_use_template)
        // Video is loaded and started only for tcid "90" with subTcid "1".
        if (data[holder.layoutPosition].tcid == "90" && data[holder.layoutPosition].subTcid == "1") {
            val videoUrl = data[holder.layoutPosition].previewurl
            holder.videoController.setVideoUrl(videoUrl)
            holder.videoController.loadVideoAndPlay()
        }
        // The old current holder must be saved before it is replaced, or previousHolder would
        // point at the new one.
        currentHolder?.also { previousHolder = it }
        currentHolder = holder
    }

    override fun onViewDetachedFromWindow(holder: TemplateViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only detaching the selected holder hands currentHolder, and selectedPosition with it,
        // back to the previous one.
        if (selectedPosition == holder.layoutPosition) {
            // The video check reads the detached item, not the item held by previousHolder.
            if (data[holder.layoutPosition].tcid == "90" && data[holder.layoutPosition].subTcid == "1")
                previousHolder?.also { it.videoController?.loadVideoAndPlay() }
            // If previousHolder is null, currentHolder becomes null and selectedPosition keeps the
            // detached position.
            currentHolder = previousHolder
            previousHolder?.also { selectedPosition = it.layoutPosition }
        }
    }

    /**
     * Releases the current holder's player; stopPreview starts it again through loadVideoAndPlay.
     */
    fun startPreview() {
        currentHolder?.videoController?.releasePlayer()
    }

    fun stopPreview() {
        currentHolder?.videoController?.loadVideoAndPlay()
    }

    fun setControlsHidden(hidden: Boolean) {
        // Returns before any holder has been attached.
        if (selectedPosition == -1) return
        if (hidden) {
            currentHolder?.progressBar?.visibility = View.GONE
            currentHolder?.downloadText?.visibility = View.GONE
            currentHolder?.likeText?.visibility = View.GONE
            currentHolder?.likeIcon?.visibility = View.GONE
            currentHolder?.avatar?.visibility = View.GONE
            currentHolder?.creatorName?.visibility = View.GONE
            currentHolder?.shareIcon?.visibility = View.GONE
        } else {
            currentHolder?.progressBar?.visibility = View.VISIBLE
            currentHolder?.shareIcon?.visibility = View.VISIBLE
            currentHolder?.downloadText?.visibility = View.VISIBLE
            currentHolder?.avatar?.visibility = View.VISIBLE
            currentHolder?.creatorName?.visibility = View.VISIBLE
            // Applies the same non-null, not-"0" rule as onBindViewHolder to the selected item.
            if (data[selectedPosition].template_report != null && "0" != data[selectedPosition].template_report) {
                currentHolder?.likeText?.visibility = View.VISIBLE
                currentHolder?.likeIcon?.visibility = View.VISIBLE
            } else {
                currentHolder?.likeIcon?.visibility = View.GONE
                currentHolder?.likeText?.visibility = View.GONE
            }
        }
    }
}
