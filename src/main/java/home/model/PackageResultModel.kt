/*
 * Holds a template result type with its package list; both may be null.
 */
package home.model

import com.dordeno.mobile.template.listener.TemplateListener
import com.dordeno.mobile.template.model.QETemplatePackage

data class PackageResultModel(
    var resultType: TemplateListener.ResultType?,
    var list: List<QETemplatePackage>?
)
