/*
 * Describes one develop page: an icon, a title, an optional note and its groups.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import androidx.annotation.AnyRes
import com.welvilio.face.develop.R
import ktx.util.randomUuidString

@Keep
class MdDevelopPageVO(
    val uid: String = randomUuidString(),
    val note: String? = null,
    @AnyRes val icon: Int = R.drawable.md_develop_app1,
    val title: String,
    val groupMds: List<MdDevelopGroupVO>,

    ) {
}
