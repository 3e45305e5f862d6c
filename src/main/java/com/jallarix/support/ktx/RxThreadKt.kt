package com.jallarix.support.ktx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Delivers the items on the main thread.
 */
fun <T> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())
