/*
 * Describes a read-only display item: a fixed label beside text supplied by an observable factory,
 * with no click action or key.
 */
package com.welvilio.face.develop.module.module.dev.bean

import androidx.annotation.Keep
import com.welvilio.face.develop.R
import com.jallarix.support.annotation.HotObservable
import io.reactivex.Observable

@Keep
class MdDevelopStateGroupItemVO(
    icon: Int = R.drawable.md_develop_config1,
    val content: String,
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    val stateContentObservableCallable: () -> Observable<String>
) : MdDevelopGroupItemVO(icon = icon)
