/*
 * Tracks whether the device has a usable network and exposes it as RxJava streams. On API 24 and
 * later, a network callback keeps a set of available networks and publishes whether that set is
 * non-empty. On older versions, a connectivity broadcast publishes whether the active network is
 * available. Every value goes into a publish subject, which is piped into a behavior subject, so
 * late subscribers and synchronous callers can read the latest state.
 */
package com.welvilio.face.base.service.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import com.xiaojinzi.component.anno.ServiceAnno
import java.util.Collections
import io.reactivex.Observable
import app.service.registry.LaunchState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ktx.util.getApp
import ktx.util.pipeToObserver

@ServiceAnno(autoInit = true, value = [LaunchState::class])
class NetworkServiceImpl : LaunchState {

    /**
     * Carries raw change events only; a subscriber sees nothing until the next change after it
     * subscribes.
     */
    private val connectivitySubject: PublishSubject<Boolean> = PublishSubject.create()


    // Mirrors every value published on connectivitySubject, starting from false
    private val connectivityState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false).apply {
        this pipeToObserver connectivitySubject
    }

    /**
     * Holds networks reported available and not yet lost; the synchronized wrapper makes each add,
     * remove and emptiness check lock the set.
     */
    private val networkSet: MutableSet<Network> = Collections.synchronizedSet(mutableSetOf<Network>())

    class NetworkBroadcastReceiver constructor(
        private val systemService: ConnectivityManager,
        private val service: NetworkServiceImpl
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing active network info is treated as disconnected.
            val active =  systemService.activeNetworkInfo?.isAvailable ?: false
            service.connectivitySubject.onNext(active)
        }
    }

    init {
        val context = getApp()
        val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                object : ConnectivityManager.NetworkCallback() {

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        networkSet.add(network)
                        // Publishing non-emptiness means that, with Wi-Fi and cellular both up,
                        // losing Wi-Fi still reports true.
                        connectivitySubject.onNext(networkSet.isNotEmpty())
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        networkSet.remove(network)
                        connectivitySubject.onNext(networkSet.isNotEmpty())
                    }

                    override fun onUnavailable() {
                        super.onUnavailable()
                        // Nothing is removed here, so this republishes the current state.
                        connectivitySubject.onNext(networkSet.isNotEmpty())
                    }
                }
            )
        } else {
            val intent = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            context.registerReceiver(NetworkBroadcastReceiver(connectivityManager, this), intent)
        }
    }

    //无具体状态 采用Singal处理
    override fun observeFirstLaunch(): Observable<Boolean> {
        return connectivitySubject
    }

    override fun observeThemeChanged(): Observable<Boolean> {
        // Replays the latest value to each new subscriber, which is false until the first event.
        return connectivityState
    }

    override fun isLaunchReady(): Boolean {
        // Cannot be null, because the behavior subject starts with false.
        return connectivityState.value!!
    }
}
