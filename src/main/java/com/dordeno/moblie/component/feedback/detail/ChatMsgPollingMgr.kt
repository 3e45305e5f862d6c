/*
 * Runs a three-second timer while its lifecycle owner is resumed: ON_RESUME starts it and ON_PAUSE
 * disposes it. Each tick first asks the optional callback whether polling is allowed. If the
 * current message in the DataCenter is unfinished, the tick sets state 1 on it unless its state
 * flag is already 1.
 */
package com.dordeno.moblie.component.feedback.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import datacenter.DataCenter
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

internal class ChatMsgPollingMgr : LifecycleObserver {

    var dataCenter: DataCenter

    private var callback: Callback? = null
    private var timerDisposable: Disposable? = null

    //轮询时间间隔
    private val pollingSpeed = 3L

    constructor(dataCenter: DataCenter) {
        this.dataCenter = dataCenter
    }

    fun startTimer() {
        // Flowable.interval emits its first value after one full interval and ticks on RxJava's
        // computation scheduler, so pollIfNeeded runs off the main thread.
        timerDisposable = Flowable.interval(pollingSpeed, TimeUnit.SECONDS)
                .doOnNext { aLong: Long ->
                    "timer ==> $aLong"
                    pollIfNeeded()
                }.subscribe()
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (null != timerDisposable) {
            timerDisposable!!.dispose()
            timerDisposable = null
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startTimer()
    }

    //添加消息回调事件
    interface Callback {
        fun canPoll(): Boolean
    }

    /**
     * 执行查询
     */
    fun pollIfNeeded() {
        // With no callback set, every tick may poll.
        if (null != callback) {
            if (!callback!!.canPoll()) return
        }
        val data = dataCenter.currentMessage
        if (null != data && !data.isFinished) {
            // The tick skips setState when the flag is already 1, so repeated ticks don't set it
            // again.
            if (data.getStateInfo().stateFlag == 1) return
            dataCenter.setState(1, false)
        }
    }

    //添加消息回调
    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
