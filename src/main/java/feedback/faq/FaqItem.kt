/*
 * A leaf row of the FAQ list. Its item type 1 differs from FaqGroup's 0, so a multi-type adapter
 * can pick a layout for each row.
 */
package feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One FAQ or course entry; vcmConfigId finds its content in FaqDataCenter. isFirst and isLast
 * mark the ends of its group.
 */
class FaqItem : MultiItemEntity {
    var title: String = ""
    var modelCode: String = ""
    var vcmConfigId: Int = 0
    var isFirst: Boolean = false
    var isLast: Boolean = false

    override fun getItemType(): Int = TYPE_ITEM

    companion object {
        const val TYPE_ITEM = 1
    }
}
