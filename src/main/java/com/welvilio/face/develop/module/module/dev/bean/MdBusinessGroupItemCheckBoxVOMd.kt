/*
 * Describes a checkbox item in a develop group whose checked state comes from a supplied
 * observable factory instead of a stored key, and whose clicks run a caller-supplied action.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import androidx.annotation.AnyRes
import com.welvilio.face.develop.R
import com.jallarix.support.annotation.HotObservable
import io.reactivex.Observable

@Keep
class MdBusinessGroupItemCheckBoxVOMd(
    @AnyRes icon: Int = R.drawable.md_develop_config1,
    val content: String,
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    val observableCallable: () -> Observable<Boolean>,
    val clickAction: () -> Unit
) : MdDevelopGroupItemVO(icon = icon)
