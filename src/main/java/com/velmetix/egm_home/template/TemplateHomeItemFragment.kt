/*
 * Loads one template group into a two-column staggered grid, taking the list kept in
 * TemplateManager when it is non-empty and otherwise querying the first page through TemplateMgr,
 * saving it and then showing what the manager returns. A tap goes through openTemplate, which
 * needs the group code from the arguments, lets a Listener host veto the tap and then routes to
 * the detail screen. The adapter is a field, so it outlives each view, while the group code is
 * read from the arguments on every use.
 */
package com.velmetix.egm_home.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.home.binding.HomeTemplateFragmentBinding
import com.dordeno.mobile.template.listener.TemplateListener
import com.dordeno.mobile.template.model.QETemplateInfo
import com.velmetix.egm_home.template.adapter.TemplateHomeItemAdapter
import com.xiaojinzi.component.impl.Router
import template.TemplateMgr
import templates.TemplateManager

/**
 * One page of the home template tabs (TemplateHomeAdapter hands these out by position): the
 * templates of one group ([KEY_GROUP_CODE]) in two staggered columns. A tap asks the hosting
 * screen first ([Listener.onCheck]) and then opens the template detail (home/tmpDetail) on the
 * group's list, kept in TemplateManager under the group code, at the tapped position.
 */
class TemplateHomeItemFragment : Fragment() {

    /** Implemented by the hosting screen: asked before a template is opened. */
    interface Listener {
        /** True lets the template open; false when the host blocks it (e.g. a model download runs). */
        fun onCheck(): Boolean
    }

    internal val adapter = TemplateHomeItemAdapter()
    /**
     * Read from the arguments on every access and not cached, so it is null for an instance built
     * without newInstance; then nothing loads and taps do nothing.
     */
    private val groupCode: String? get() = arguments?.getString(KEY_GROUP_CODE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeTemplateFragmentBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        // The listener is set again on each view creation because the adapter field lives on
        // across views.
        adapter.setOnItemClickListener { _, _, position -> openTemplate(position) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = groupCode ?: return
        // The kept list is tried first: a non-empty list is shown at once and no query is made,
        // while an empty one falls through to the network query.
        val kept = TemplateManager.instance.getTemplates(code)
        if (kept.isNotEmpty()) {
            adapter.setNewData(kept)
            return
        }
        TemplateMgr.queryTemplates(code, 1, TemplateDetailAct.PAGE_SIZE, false, object : TemplateListener<List<QETemplateInfo>> {
            override fun onResult(type: TemplateListener.ResultType?, data: List<QETemplateInfo>?) {
                if (data == null) return
                // The list is saved before the isAdded check, so a reply that comes after the page
                // is gone still fills the shared list for the next time the page or the detail
                // screen needs it.
                TemplateManager.instance.saveTemplates(code, data)
                // This skips the adapter update when the reply arrives after the fragment has left
                // its activity.
                if (isAdded) {
                    adapter.setNewData(TemplateManager.instance.getTemplates(code))
                }
            }

            // Errors are dropped: the grid stays empty, and because nothing was saved, the next
            // onViewCreated queries again.
            override fun onError(code: Int, message: String?) {
            }
        })
    }

    internal fun openTemplate(position: Int) {
        val code = groupCode ?: return
        val host = activity as? Listener
        // A host that does not implement Listener never blocks the tap; only a Listener whose
        // onCheck returns false stops it.
        if (host != null && !host.onCheck()) return
        // The group code travels under KEY_TEMPLATE_ID, and the position indexes the group's kept
        // list, so both must match the list the adapter shows.
        Router.with(this).hostAndPath("home/tmpDetail")
            .putString(TemplateDetailAct.KEY_TEMPLATE_ID, code)
            .putInt(TemplateDetailAct.KEY_POSITION, position)
            .forward()
    }

    companion object {
        const val KEY_GROUP_CODE = "groupCode"

        fun newInstance(groupCode: String): TemplateHomeItemFragment = TemplateHomeItemFragment().apply {
            arguments = Bundle().apply { putString(KEY_GROUP_CODE, groupCode) }
        }
    }
}
