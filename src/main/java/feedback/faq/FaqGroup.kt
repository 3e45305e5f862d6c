/*
 * A group row for a multi-type list adapter, holding its FaqItem children in the order they are
 * added.
 */
package feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A header row of the FAQ list (questions or courses) and the entries under it.
 */
class FaqGroup : MultiItemEntity {
    var title: String = ""
    var subtitle: String = ""
    var modelCode: String = ""

    val subItems = mutableListOf<FaqItem>()

    fun addSubItem(item: FaqItem) {
        subItems.add(item)
    }

    fun hasSubItem(): Boolean = subItems.isNotEmpty()

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until subItems.size, so check
     * hasSubItem or the size first.
     */
    fun getSubItem(position: Int): FaqItem = subItems[position]

    override fun getItemType(): Int = TYPE_GROUP

    companion object {
        const val TYPE_GROUP = 0
    }
}
