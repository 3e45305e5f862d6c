/*
 * Loads the groups once in onCreate from FaqDataCenter and keeps the subscription, which onDestroy
 * disposes so a late result does not reach a finished screen. The inner adapter flattens the
 * groups into rows: each group, then its entries unless the group is in the closed set, then one
 * shared contact row at the end. Tapping a group header moves it in or out of that set and
 * rebuilds every row. Tapping an entry or the contact row calls the activity's openEntry or
 * contactSupport. Groups start open, since the closed set starts empty.
 */
package feedback.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.R
import feedback.FeedbackCore
import feedback.ui.FaqFeedbackItemBinding
import feedback.ui.FaqListRootItemBinding
import feedback.ui.FaqListSubItemBinding
import feedback.ui.FaqMainBinding
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The FAQ and feedback screen that FeedbackManager.open shows: the FAQ and course groups of the
 * app (FaqDataCenter), each opened or closed by a tap on its header, and a last row that contacts
 * support through the app's FeedbackService (shown also when the FAQ fails to load).
 */
class FaqActivity : AppCompatActivity() {

    /**
     * Set in onCreate before anything reads it.
     */
    private lateinit var binding: FaqMainBinding
    private val adapter = FaqAdapter()
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaqMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText(R.string.qv_faq_title_question)
        binding.backButton.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Both callbacks replace the adapter's groups. On error the stack trace is printed, a
        // short toast shows and an empty list is set, which still leaves the contact row.
        disposable = FaqDataCenter.instance.getFaqList(this).subscribe(
            { adapter.setGroups(it) },
            {
                it.printStackTrace()
                Toast.makeText(this, R.string.face_str_loading_failed_text, Toast.LENGTH_SHORT).show()
                adapter.setGroups(emptyList())
            }
        )
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    internal fun contactSupport() {
        // Hands this activity to the app's service; nothing happens when no service is attached.
        FeedbackCore.instance.service?.release(this)
    }

    /** Shows an entry's answer: a web address in the app's web page (FeedbackService), a text in a dialog. */
    internal fun openEntry(item: FaqItem) {
        // The entry's config id selects a JSON config, and optString gives an empty string when
        // configContent is absent. URLUtil.isNetworkUrl then chooses between the web page and the
        // dialog.
        val content = JSONObject(FaqDataCenter.instance.getConfigJson(item.vcmConfigId)).optString("configContent")
        if (URLUtil.isNetworkUrl(content)) {
            FeedbackCore.instance.service?.openPage(this, content)
        } else {
            AlertDialog.Builder(this).setTitle(item.title).setMessage(content).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /** Rows: each group header, the entries of open groups, then the contact row. */
    internal inner class FaqAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * groups is the source list and closed holds the groups the user collapsed. rows is what
         * the RecyclerView shows, rebuilt from the other two.
         */
        private val groups = mutableListOf<FaqGroup>()
        private val closed = mutableSetOf<FaqGroup>()
        private val rows = mutableListOf<Any>()

        fun setGroups(list: List<MultiItemEntity>) {
            groups.clear()
            // Only FaqGroup entries are kept; any other entity in the list is dropped.
            list.filterIsInstanceTo(groups)
            rebuild()
        }

        fun toggle(group: FaqGroup) {
            // remove returns false when the group was open, so it is added instead; a second tap
            // reopens it.
            if (!closed.remove(group)) {
                closed.add(group)
            }
            rebuild()
        }

        private fun rebuild() {
            rows.clear()
            for (group in groups) {
                rows.add(group)
                if (group !in closed) {
                    rows.addAll(group.subItems)
                }
            }
            // The contact row is always last, even with no groups. For example, two groups of
            // three entries, one of them closed, give 1 + 1 + 3 + 1 = 6 rows.
            rows.add(CONTACT_ROW)
            // Redraws all rows, since a rebuild reports no item-level changes.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Groups and entries report their own itemType, and only the contact row falls through to
         * TYPE_CONTACT. onCreateViewHolder matches these types against FaqGroup.TYPE_GROUP and
         * FaqItem.TYPE_ITEM and gives any other type the contact layout.
         */
        override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
            is FaqGroup -> row.itemType
            is FaqItem -> row.itemType
            else -> TYPE_CONTACT
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                FaqGroup.TYPE_GROUP -> FaqListRootItemBinding.inflate(inflater, parent, false).root
                FaqItem.TYPE_ITEM -> FaqListSubItemBinding.inflate(inflater, parent, false).root
                else -> FaqFeedbackItemBinding.inflate(inflater, parent, false).root
            }
            // A bare holder; each bind goes through the row's binding class again.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                is FaqGroup -> {
                    val item = FaqListRootItemBinding.bind(holder.itemView)
                    item.titleText.text = row.title
                    item.subTitleText.text = row.subtitle
                    // An empty subtitle is hidden rather than left as a blank line.
                    item.subTitleText.visibility = if (row.subtitle.isEmpty()) View.GONE else View.VISIBLE
                    // The arrow is turned 180 degrees for open groups and left unrotated for
                    // closed ones.
                    item.expandIcon.rotation = if (row in closed) 0f else 180f
                    holder.itemView.setOnClickListener { toggle(row) }
                }
                is FaqItem -> {
                    val item = FaqListSubItemBinding.bind(holder.itemView)
                    item.titleText.text = row.title
                    // The top gap shows only above a group's first entry, and the bottom gap only
                    // below its last.
                    item.topGapView.visibility = if (row.isFirst) View.VISIBLE else View.GONE
                    item.bottomGapView.visibility = if (row.isLast) View.VISIBLE else View.GONE
                    holder.itemView.setOnClickListener { openEntry(row) }
                }
                else -> {
                    val item = FaqFeedbackItemBinding.bind(holder.itemView)
                    item.titleText.setText(R.string.qv_faq_contact_us)
                    holder.itemView.setOnClickListener { contactSupport() }
                }
            }
        }
    }

    private companion object {
        /**
         * Has to differ from FaqGroup.TYPE_GROUP and FaqItem.TYPE_ITEM, or the contact row would
         * get a group or entry layout.
         */
        const val TYPE_CONTACT = 2
        /**
         * A single marker object, told apart in rows by being neither a group nor an entry.
         */
        val CONTACT_ROW = Any()
    }
}
