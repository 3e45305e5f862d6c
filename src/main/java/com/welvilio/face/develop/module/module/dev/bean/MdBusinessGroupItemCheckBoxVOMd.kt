package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import annotation.AnyRes
import com.welvilio.face.develop.R
import com.jallarix.support.annotation.HotObservable
import reactive.Observable3

/**
 * Checkbox row whose checked state comes from a fresh observable each time the callable runs,
 * while clicks go to clickAction.
 */
@Keep
class MdBusinessGroupItemCheckBoxVOMd(
    @AnyRes icon: Int = R.drawable.md_develop_config1,
    val content: String,
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    val observableCallable: () -> Observable3<Boolean>,
    val clickAction: () -> Unit
) : MdDevelopGroupItemVO(icon = icon)
