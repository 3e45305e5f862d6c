/*
 * Base for items bound to a develop-service setting, adding the key string to the icon from
 * MdDevelopGroupItemVO.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import com.welvilio.face.develop.R

@Keep
open class MdDevelopKeyGroupItemVO(
    icon: Int = R.drawable.md_develop_config1,
    val key: String
) : MdDevelopGroupItemVO(icon)
