/*
 * Callers read a key with a fallback and compare the int with the value of the matching enum
 * constant. refreshInBackground and reset have defaults that an implementation may override.
 */
package com.welvilio.face.base.service.vcm

import io.reactivex.Completable

/**
 * The remote app config (vcm): int and string values by key, fetched by refresh(). The enums give
 * the int values that config keys take (tutorials_open, subscribe_review_ui, i_like_it,
 * propage_popup, follow_me_plz).
 */
interface AppConfigService {

    fun getInt(key: String, defaultValue: Int): Int

    fun getString(key: String, defaultValue: String?): String?

    fun refresh(): Completable

    /** Fetches the config without waiting; a failed fetch is dropped. */
    fun refreshInBackground() {
        // onErrorComplete turns a failed fetch into completion, so the bare subscribe() has no
        // error left to pass to RxJava's global handler.
        refresh().onErrorComplete().subscribe()
    }

    /** Clears local overrides; the plain config holds none. */
    fun reset() {
    }

    enum class TutorialsOpen(val value: Int) {
        Pro(0), InsTutorial(1)
    }

    enum class ValueSubscribeReviewUi(val value: Int) {
        Close(0), Open(1)
    }

    enum class ValueILikeIt(val value: Int) {
        Close(0), Open(1)
    }

    enum class ValueProPagePopup(val value: Int) {
        Close(0), Open(1)
    }

    enum class ValueFollowMePlz(val value: Int) {
        None(0), InsFollow(1), TikTokFollow(2)
    }
}
