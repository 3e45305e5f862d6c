/*
 * Keeps a list of Marker observers on the platform Observable, ignoring null and duplicate
 * registrations and removals of observers that are not registered.
 */
package app.common3

import android.database.Observable

/**
 * 有参数的观察者列表
 */
open class ParamsObservable<T : Marker?> : Observable<T>() {

    fun containsObserver(t: T): Boolean {
        return mObservers.contains(t)
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    val observers: ArrayList<T>
        get() = mObservers
    val isNotEmpty: Boolean
        get() = !mObservers.isEmpty()

    /**
     * The base class throws on null or repeat observers; checking first makes those calls do
     * nothing.
     */
    override fun registerObserver(observer: T) {
        if (observer != null && !containsObserver(observer)) {
            super.registerObserver(observer)
        }
    }

    override fun unregisterObserver(observer: T) {
        if (observer != null && containsObserver(observer)) {
            super.unregisterObserver(observer)
        }
    }

}
