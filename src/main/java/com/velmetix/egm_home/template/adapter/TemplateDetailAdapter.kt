package com.velmetix.egm_home.template.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.VideoPlayerController
import app.home.binding.HomeItemTemplateDetailBinding
import com.bumptech.glide.Glide
import com.dordeno.mobile.template.model.QETemplateInfo

/**
 * Pages of the template detail screen, one template a page: its preview (the cover, and the
 * video for video templates), creator and likes, and the button that downloads the template and
 * starts editing with it. While a download runs, the page shows its progress instead of the
 * button.
 */
class TemplateDetailAdapter(
    templates: List<QETemplateInfo>,
    private val onUseClick: (QETemplateInfo) -> Unit
) : RecyclerView.Adapter<TemplateDetailAdapter.DetailHolder>() {

    private val data: MutableList<QETemplateInfo> = ArrayList(templates)

    /** Download progress (0..100) by templateCode, for templates being downloaded. */
    private val progressMap = HashMap<String, Int>()
    private var controlsHidden = false
    private var playingPosition = RecyclerView.NO_POSITION
    private var recyclerView: RecyclerView? = null

    fun getData(): List<QETemplateInfo> = data

    fun appendData(list: MutableList<QETemplateInfo>) {
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * A progress below 0 together with done marks a failed download: the button shows again. A
     * finished download shows the button again too.
     */
    fun updateDownloadProgress(templateCode: String, progress: Int, done: Boolean) {
        if (done) {
            progressMap.remove(templateCode)
        } else {
            progressMap[templateCode] = progress
        }
        val index = data.indexOfFirst { it.templateCode == templateCode }
        if (index >= 0) {
            notifyItemChanged(index, PAYLOAD_PROGRESS)
        }
    }

    fun isDownloading(templateCode: String?): Boolean = progressMap.containsKey(templateCode)

    /** Hides the creator, likes, share and use button while the user is paging. */
    fun setControlsHidden(hidden: Boolean) {
        if (controlsHidden == hidden) return
        controlsHidden = hidden
        notifyItemRangeChanged(0, data.size, PAYLOAD_CONTROLS)
    }

    /** Starts the preview video of the page at position and stops the one playing before. */
    fun play(position: Int) {
        if (playingPosition != position) {
            holderAt(playingPosition)?.player?.pause()
        }
        playingPosition = position
        val holder = holderAt(position) ?: return
        val info = data.getOrNull(position) ?: return
        if (isVideo(info) && !info.previewurl.isNullOrEmpty()) {
            holder.binding.videoView.visibility = View.VISIBLE
            holder.player.setVideoUrl(info.previewurl)
            holder.player.loadVideoAndPlay()
        }
    }

    fun release() {
        holderAt(playingPosition)?.player?.releasePlayer()
        playingPosition = RecyclerView.NO_POSITION
    }

    private fun holderAt(position: Int): DetailHolder? {
        if (position == RecyclerView.NO_POSITION) return null
        return recyclerView?.findViewHolderForAdapterPosition(position) as? DetailHolder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        val binding = HomeItemTemplateDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        val info = data[position]
        val binding = holder.binding
        binding.videoView.visibility = View.INVISIBLE
        Glide.with(binding.ivBackground).load(info.iconFromTemplate).into(binding.ivBackground)
        if (!info.creatorAvatarUrl.isNullOrEmpty()) {
            Glide.with(binding.ivAvatar).load(info.creatorAvatarUrl).into(binding.ivAvatar)
        }
        binding.tvCreatorName.text = info.creatorName ?: ""
        binding.tvLike.text = info.template_report ?: ""
        binding.tvDownload.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION && !isDownloading(data[index].templateCode)) {
                onUseClick(data[index])
            }
        }
        bindControls(holder)
        bindProgress(holder, info)
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        for (payload in payloads) {
            when (payload) {
                PAYLOAD_PROGRESS -> bindProgress(holder, data[position])
                PAYLOAD_CONTROLS -> bindControls(holder)
            }
        }
    }

    override fun onViewRecycled(holder: DetailHolder) {
        if (holder.bindingAdapterPosition == playingPosition) {
            holder.player.pause()
        }
    }

    private fun bindControls(holder: DetailHolder) {
        val visibility = if (controlsHidden) View.INVISIBLE else View.VISIBLE
        with(holder.binding) {
            ivAvatar.visibility = visibility
            tvCreatorName.visibility = visibility
            ivLike.visibility = visibility
            tvLike.visibility = visibility
            layoutShare.visibility = visibility
            tvDownload.visibility = visibility
        }
    }

    private fun bindProgress(holder: DetailHolder, info: QETemplateInfo) {
        val progress = progressMap[info.templateCode]
        with(holder.binding) {
            if (progress == null) {
                progressBar.visibility = View.GONE
                lottieLoading.visibility = View.GONE
                tvDownload.isEnabled = true
            } else {
                progressBar.visibility = View.VISIBLE
                lottieLoading.visibility = View.VISIBLE
                progressBar.progress = progress
                tvDownload.isEnabled = false
            }
        }
    }

    class DetailHolder(val binding: HomeItemTemplateDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        val player = VideoPlayerController(binding.videoView, binding.ivPlay)
    }

    companion object {
        private const val PAYLOAD_PROGRESS = "progress"
        private const val PAYLOAD_CONTROLS = "controls"

        /** Video templates are tcid "90" with subTcid "1"; "2" is a picture (as the home list reads it). */
        fun isVideo(info: QETemplateInfo): Boolean = info.tcid == "90" && info.subTcid == "1"
    }
}
