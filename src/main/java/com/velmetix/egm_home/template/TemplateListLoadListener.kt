/*
 * Appends a loaded template list to the detail adapter and saves it under the activity's
 * mTemplateId. Errors are ignored. The code requires a non-null list and a non-null mTemplateId.
 */
package com.velmetix.egm_home.template

import com.dordeno.mobile.template.listener.TemplateListener
import com.dordeno.mobile.template.model.QETemplateInfo
import templates.TemplateManager

class TemplateListLoadListener(
    private val act: TemplateDetailAct
) : TemplateListener<List<QETemplateInfo>> {
    override fun onResult(type: TemplateListener.ResultType?, list: List<QETemplateInfo>?) {
        act.mAdapter.appendData(list as MutableList<QETemplateInfo>)
        TemplateManager.instance.saveTemplates(act.mTemplateId!!, list)
    }

    override fun onError(code: Int, message: String?) {
    }
}
