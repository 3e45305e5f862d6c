/*
 * One lazily built instance holds a concurrent map of mutable lists. Each list is locked while it
 * is saved into or copied.
 */
package templates

import com.dordeno.mobile.template.model.QETemplateInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The template lists a screen hands to the template detail page, kept by the list's id (the group
 * code the list was loaded for). The detail page starts from the stored list and adds every page
 * it loads after it, so going back finds the list as far as it was scrolled.
 */
class TemplateManager private constructor() {

    private val lists = ConcurrentHashMap<String, MutableList<QETemplateInfo>>()

    /**
     * Adds the templates to the list kept under key; a template already kept there (same
     * templateCode) is not added twice.
     */
    fun saveTemplates(key: String, templates: List<QETemplateInfo>) {
        // getOrPut on a ConcurrentMap stores at most one list per key, so racing savers lock the
        // same list.
        val list = lists.getOrPut(key) { ArrayList() }
        synchronized(list) {
            for (info in templates) {
                // A linear scan, so duplicates inside one call are dropped too, e.g. codes a, b, a
                // add only a and b.
                if (list.none { it.templateCode == info.templateCode }) {
                    list.add(info)
                }
            }
        }
    }

    /** A copy of the list kept under key, empty when nothing was saved for it. */
    fun getTemplates(key: String): MutableList<QETemplateInfo> {
        val list = lists[key] ?: return ArrayList()
        synchronized(list) {
            // The copy lets callers change the result without touching the stored list.
            return ArrayList(list)
        }
    }

    companion object {
        val instance: TemplateManager by lazy { TemplateManager() }
    }
}
