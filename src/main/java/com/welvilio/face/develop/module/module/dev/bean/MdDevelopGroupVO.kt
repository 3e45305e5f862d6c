/*
 * Holds a list of develop items under an optional title within a page.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep

@Keep
class MdDevelopGroupVO(
    val title: String? = null,
    val itemListMd: List<MdDevelopGroupItemVO>
)
