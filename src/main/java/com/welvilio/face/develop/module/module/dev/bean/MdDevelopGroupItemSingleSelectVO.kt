/*
 * Describes an item that picks one of several integer options for a develop-service key, reading
 * the current value from that key at construction unless def is given.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import androidx.annotation.AnyRes
import app.service.registry.ServiceLocator
import com.welvilio.face.develop.R

@Keep
class MdDevelopGroupItemSingleSelectVO(
    @AnyRes icon: Int = R.drawable.md_develop_config1,
    key: String,
    val content: String,
    val tip: String? = null,
    val def: Int = ServiceLocator.getMdDevelopService().getIntOrDefault(key),
    val optionMds: List<MdIntOptionVO>,
    val needReboot: Boolean = false,
    val needVerify: Boolean = false
) : MdDevelopKeyGroupItemVO(icon = icon, key = key)
