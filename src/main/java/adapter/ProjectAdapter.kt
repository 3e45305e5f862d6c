/*
 * Binds a list of projects to grid cards through view binding. setData fills the adapter's own
 * list, and each bind picks a placeholder card or a cover card by whether the project has a url.
 * Clicks and long presses go to the one ItemListener set on the adapter. The duration label comes
 * from formatDuration.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.binding.HomeItemProjectView2Binding
import com.bumptech.glide.Glide
import com.dordeno.mobile.engine.project.db.entity.DBProject
import java.util.Locale

/**
 * The home screen's project grid. A project without a url is a blank placeholder card (the home
 * screen fills the grid with them when there are no projects); it shows its empty view and takes
 * no long press.
 */
class ProjectAdapter(private val activity: Activity) : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

    interface ItemListener {
        fun onItemClick(info: DBProject?)
        fun onItemLongClick(info: DBProject?)
    }

    private val data = mutableListOf<DBProject>()
    private var itemListener: ItemListener? = null

    fun setItemListener(listener: ItemListener) {
        itemListener = listener
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here. The adapter raises no change notification itself.
     */
    fun setData(list: List<DBProject>) {
        data.clear()
        data.addAll(list)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(HomeItemProjectView2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = data[position]
        val binding = holder.binding
        val blank = info.prjUrl.isNullOrEmpty()
        // Every bind sets all three views and clears the image for a placeholder, because a
        // recycled holder still carries the previous card's state.
        binding.emptyView.visibility = if (blank) View.VISIBLE else View.GONE
        binding.ivMask.visibility = if (blank) View.GONE else View.VISIBLE
        binding.tvDuration.visibility = if (blank) View.GONE else View.VISIBLE
        if (blank) {
            binding.ivProject.setImageDrawable(null)
        } else {
            binding.tvDuration.text = formatDuration(info.duration)
            Glide.with(activity).load(info.coverURL).into(binding.ivProject)
        }
        binding.root.setOnClickListener { itemListener?.onItemClick(info) }
        binding.root.setOnLongClickListener {
            // Returning false leaves a placeholder's long press unconsumed. The plain click above
            // still reaches onItemClick for placeholders too.
            if (blank) return@setOnLongClickListener false
            itemListener?.onItemLongClick(info)
            true
        }
    }

    class ViewHolder(val binding: HomeItemProjectView2Binding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Milliseconds as m:ss, e.g. 75500 gives "1:15". */
        fun formatDuration(durationMs: Int): String {
            // Integer division drops the remainder: 75500 ms gives 75 s, shown as 1:15, and 59999
            // ms gives 0:59. Minutes are not capped, so an hour shows as 60:00.
            val seconds = durationMs / 1000
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
