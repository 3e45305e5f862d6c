/*
 * Data holder pairing a DevelopType and rsd value with a name and optional routing strings.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep

@Keep
data class DevelopItemVO(
    val typeMd: DevelopType,
    val rsd: Int,
    val name: String,
    val routerPath: String? = null,
    val routerConfigUid: String? = null,
)
