/*
 * Describes a boolean toggle item tied to a develop-service key, whose initial state is read from
 * that key unless def is passed.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import androidx.annotation.AnyRes
import app.service.registry.ServiceLocator
import com.welvilio.face.develop.R

@Keep
class MdDevelopGroupItemCheckBoxVO(
    @AnyRes icon: Int = R.drawable.md_develop_config1,
    key: String,
    val content: String,
    val tip: String = "",
    val def: Boolean = ServiceLocator.getMdDevelopService().getBoolOrDefault(key),
    val afterChangedAction: (Boolean) -> Unit = {}
) : MdDevelopKeyGroupItemVO(icon = icon, key = key)
