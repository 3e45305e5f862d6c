/*
 * One selectable choice for single-select items: a display name and its integer value.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep

@Keep
class MdIntOptionVO(val name: String, val value: Int)
