/*
 * Base type for every item placed in a develop group; it holds only a drawable resource id for the
 * icon.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import androidx.annotation.AnyRes
import com.welvilio.face.develop.R

@Keep
open class MdDevelopGroupItemVO(
    @AnyRes
    val icon: Int = R.drawable.md_develop_config1
)
