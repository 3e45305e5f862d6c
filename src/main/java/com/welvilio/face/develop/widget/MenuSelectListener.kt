/*
 * Turns a dialog pick into a stored value: the position selects view.optionMds' value, written
 * directly when there is no VO, or through the view model along with the VO's needVerify.
 */
package com.welvilio.face.develop.widget

import com.welvilio.face.base.dialog.BaseWithMenuDialog
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemSingleSelectVO
import app.service.registry.ServiceLocator

class MenuSelectListener(
    private val vo: MdDevelopGroupItemSingleSelectVO?,
    private val view: DevelopSingleSelectItemView
) : BaseWithMenuDialog.OnItemClickListener {
    /**
     * The position must index view.optionMds in dialog order.
     */
    override fun onItemClick(position: Int) {
        if (vo == null) {
            // XML-configured items bypass the view model, so needVerify is not consulted.
            ServiceLocator.getMdDevelopService().putIntValue(view.key, view.optionMds[position].value)
        } else {
            view.viewModel.select(view.key, view.optionMds[position].value, vo.needVerify)
        }
    }
}
