/*
 * Describes a develop group item that shows a label, an optional tip and a current value streamed
 * from a supplied observable factory, and that may run a suspending action.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import com.welvilio.face.develop.R
import com.jallarix.support.annotation.HotObservable
import io.reactivex.Observable

@Keep
class MdDevelopActionGroupItemVO(
    icon: Int = R.drawable.md_develop_config1,
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    val currentContentObservableCallable: () -> Observable<String> = { null } as () -> Observable<String>,
    val content: String,
    val tip: String = "",
    val action: (suspend () -> Unit)? = null
) : MdDevelopGroupItemVO(icon = icon)
