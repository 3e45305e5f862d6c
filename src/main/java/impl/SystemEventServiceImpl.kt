/*
 * Turns the system's close-system-dialogs broadcast into an Rx stream. A receiver registered once
 * at construction reads the broadcast's reason extra and pushes a HomeEvent into a PublishSubject,
 * and observeHomeEvents hands that subject out directly.
 */
package impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.welvilio.face.base.service.common.ISystemEventService
import com.xiaojinzi.component.Component
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The [ISystemEventService] of module-base: listens for the system's close-dialogs broadcast and
 * publishes a [ISystemEventService.HomeEvent] when its reason is the home or the recent-apps key.
 */
class SystemEventServiceImpl : ISystemEventService {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the presses that come after it
     * subscribed.
     */
    private val homeEvents = PublishSubject.create<ISystemEventService.HomeEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a reason extra is dropped, and other reasons, such as an
            // ordinary dialog closing, emit nothing.
            val reason = intent.getStringExtra(KEY_REASON) ?: return
            if (reason == REASON_HOME_KEY || reason == REASON_RECENT_APPS) {
                homeEvents.onNext(ISystemEventService.HomeEvent(reason))
            }
        }
    }

    init {
        // The action is deprecated on newer platforms, and RECEIVER_EXPORTED lets the system, a
        // sender outside the app, deliver it.
        @Suppress("DEPRECATION")
        ContextCompat.registerReceiver(
            Component.getApplication(),
            receiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun observeHomeEvents(): Observable<ISystemEventService.HomeEvent> = homeEvents

    companion object {
        private const val KEY_REASON = "reason"
        private const val REASON_HOME_KEY = "homekey"
        private const val REASON_RECENT_APPS = "recentapps"
    }
}
