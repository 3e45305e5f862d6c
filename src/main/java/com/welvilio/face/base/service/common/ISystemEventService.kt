/*
 * Screens subscribe to observeHomeEvents and get one HomeEvent per press, whose reason carries the
 * system's own text for that press.
 */
package com.welvilio.face.base.service.common

import io.reactivex.Observable

/**
 * System events that screens react to: the home key that sends the app to the background.
 */
interface ISystemEventService {

    /**
     * One press of the home key (or the recent-apps key), with the reason the system gave.
     */
    class HomeEvent(val reason: String)

    fun observeHomeEvents(): Observable<HomeEvent>
}
