/*
 * Loads every project row from ProjectDatabase on the IO dispatcher and shows the rows in a
 * two-column grid; each change ends in refreshListFromAct, which replaces the adapter's list and
 * toggles the empty view and clear button. Deleting removes each project's database row and
 * folder, then queries the database again, so the list shown is read back from storage. All
 * coroutines run in a MainScope that onDestroy cancels, so a query finishing after the screen
 * closes does not update its views.
 */
package com.velmetix.egm_home.module.draft

import adapter.ProjectAdapter
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.binding.HomeDraftBinding
import app.home.binding.HomeDraftClearDialogBinding
import app.home.binding.HomeItemProjectViewBinding
import app.io.FileUtils
import app.media.BehaviorEventNames
import app.storyboard.project.ProjectDatabase
import app.viewmodel.BaseViewModel
import com.bumptech.glide.Glide
import com.dordeno.mobile.engine.project.ProjectExtraInfo
import com.dordeno.mobile.engine.project.db.entity.DBProject
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import dialog.DraftChooseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The drafts screen: every saved project, newest first. A tap opens the draft in the video editor;
 * its "more" button renames or deletes it; the clear button deletes all drafts.
 */
@RouterAnno(hostAndPath = "home/draft")
class DraftAct : BaseActivity<BaseViewModel>() {

    /**
     * Set at the start of onCreate; layoutEmpty and mIvClear point into it, and refreshListFromAct
     * needs all of them set.
     */
    lateinit var binding: HomeDraftBinding
    lateinit var layoutEmpty: View
    lateinit var mIvClear: View

    val activity: Activity get() = this
    val scope = MainScope()
    private val adapter = DraftAdapter()

    /** The folders of all saved drafts (each project file lives in its own folder). */
    val cachePaths: List<String>
        get() = adapter.projects.mapNotNull { p -> p.prjUrl?.let { File(it).parent } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeDraftBinding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutEmpty = binding.emptyLayout
        mIvClear = binding.clear
        binding.back.setOnClickListener { finish() }
        binding.clear.setOnClickListener { showClearDialog() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        // Launched on the main thread; only the query switches to IO, so refreshListFromAct
        // touches views on the main thread.
        scope.launch {
            val projects = withContext(Dispatchers.IO) { ProjectDatabase.getInstance().queryAll() }
            refreshListFromAct(projects)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /** Shows [projects] (null or empty: the empty view and no clear button). */
    fun refreshListFromAct(projects: List<DBProject>?) {
        adapter.projects = projects ?: emptyList()
        // The whole grid is redrawn because the list is replaced, not edited.
        adapter.notifyDataSetChanged()
        val empty = adapter.projects.isEmpty()
        layoutEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        mIvClear.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** Deletes the projects' rows and folders, then shows what is left. */
    fun deleteProjects(projects: List<DBProject>) {
        scope.launch {
            val left = withContext(Dispatchers.IO) {
                // Each project loses its row, then its folder; one without _id keeps its row, one
                // without prjUrl or a parent folder keeps its files, and the loop goes on either
                // way.
                for (project in projects) {
                    project._id?.let { ProjectDatabase.getInstance().deleteProject(it) }
                    project.prjUrl?.let { url -> File(url).parent?.let { FileUtils.deleteFile(it) } }
                }
                ProjectDatabase.getInstance().queryAll()
            }
            refreshListFromAct(left)
        }
    }

    /**
     * Cancel only closes the dialog; confirming closes it, logs the clear event and then hands the
     * work to ShowLoadingDialogAction.
     */
    private fun showClearDialog() {
        val dialog = Dialog(this)
        val clearBinding = HomeDraftClearDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(clearBinding.root)
        clearBinding.cancel.setOnClickListener { dialog.dismiss() }
        clearBinding.clear.setOnClickListener {
            dialog.dismiss()
            BehaviorEventNames.logEvent("HomePage_Project_Edit", hashMapOf("name" to "clear"))
            ShowLoadingDialogAction(this).invoke()
        }
        dialog.show()
    }

    private fun openDraft(project: DBProject) {
        // A draft without prjUrl cannot be opened, so the tap does nothing.
        val prjUrl = project.prjUrl ?: return
        Router.with(this)
            .hostAndPath("editor/videoEditor")
            .putParcelable("editIntentData", EditorIntentInfo().apply { this.prjUrl = prjUrl })
            .forward()
    }

    /** The name shown for a draft: its rename if it has one, else its project name. */
    private fun displayName(project: DBProject): String {
        val rename = ProjectExtraInfo.getRename(project.extras)
        return if (!TextUtils.isEmpty(rename)) rename else project.prjName ?: ""
    }

    inner class DraftAdapter : RecyclerView.Adapter<DraftAdapter.Holder>() {
        var projects: List<DBProject> = emptyList()

        override fun getItemCount(): Int = projects.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(HomeItemProjectViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Listeners are set again on every bind, because a recycled holder would otherwise keep
         * the listeners of the project it showed before.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val project = projects[position]
            val item = holder.binding
            item.tvTime.text = project.modifyTime
            item.tvDuration.text = ProjectAdapter.formatDuration(project.duration)
            // Glide is tied to the activity, so its image loads stop with the screen.
            Glide.with(this@DraftAct).load(project.coverURL).into(item.ivProject)
            item.root.setOnClickListener { openDraft(project) }
            item.ivMore.setOnClickListener {
                // The dialog gets the shown name and a listener that is given this screen and this
                // one project.
                DraftChooseDialog(this@DraftAct, displayName(project), DraftOperationListener(this@DraftAct, project)).show()
            }
        }

        inner class Holder(val binding: HomeItemProjectViewBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
