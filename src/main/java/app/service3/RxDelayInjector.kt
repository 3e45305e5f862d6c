/*
 * Installs RxJava assembly hooks in debug builds that inject artificial latency into Single and
 * Observable chains for latency testing. Each assembled operator first passes through any hook
 * installed earlier, then through injectDelay, which checks two develop-service flags on every
 * assembly. With "subDelay" the upstream of a subscribeOn(io) is wrapped to sleep before
 * subscribing; with "signalDelay" an observeOn(io) gets a random delay appended. Chains built
 * before the hooks are installed, or while the flags are off, stay untouched.
 */
package app.service3

import config.ConfigHelper
import app.service.registry.ReservedMarker
import com.welvilio.face.base.service.common.MdDevelopService
import com.xiaojinzi.component.anno.ServiceAnno
import com.xiaojinzi.component.impl.service.ServiceManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * 时延测试
 */
@ServiceAnno(ReservedMarker::class)
class RxDelayInjector : ReservedMarker {

    /**
     * Resolved eagerly at construction; the !! makes construction fail if no MdDevelopService is
     * registered.
     */
    val developService: MdDevelopService = ServiceManager.get(MdDevelopService::class.java)!!

    /**
     * Kept as fields so this instance's hooks can be compared against the currently installed ones
     * in init.
     */
    private val singleHook: Function<Single<*>, Single<*>> = Function { observable2 ->
        populateSingle(observable2)
    }

    private val observableHook: Function<Observable<*>, Observable<*>> = Function { observable3 ->
        populate(observable3)
    }

    /**
     * Hooks that were installed before this instance's own; null when there was none.
     */
    private var userSingleHook = null as Function<in Single<*>, out Single<*>>?
    private var userObservableHook = null as Function<in Observable<*>, out Observable<*>>?

    init {
        // Nothing is installed in release builds or once RxJavaPlugins is locked down, since its
        // setters throw in that state.
        if (ConfigHelper.isAppDebug && !io.reactivex.plugins.RxJavaPlugins.isLockdown()) {
            val currentSingleHook = io.reactivex.plugins.RxJavaPlugins.getOnSingleAssembly()
            val currentObservableHook = io.reactivex.plugins.RxJavaPlugins.getOnObservableAssembly()
            // Keep the previously installed hooks so they still run before ours
            if (singleHook != currentSingleHook) {
                userSingleHook = currentSingleHook
                io.reactivex.plugins.RxJavaPlugins.setOnSingleAssembly(singleHook)
            }
            if (observableHook != currentObservableHook) {
                userObservableHook = currentObservableHook
                io.reactivex.plugins.RxJavaPlugins.setOnObservableAssembly(observableHook)
            }
        }
    }

    /**
     * Runs the earlier hook first so its result, not the raw operator, is what injectDelay
     * inspects.
     */
    private fun populateSingle(observable2: Single<*>): Single<*> {
        var ob = observable2
        if (userSingleHook != null) {
            ob = userSingleHook!!.apply(ob)!!
        }
        return injectDelay(ob) as Single<*>
    }

    private fun populate(observable3: Observable<*>): Observable<*> {
        var ob = observable3
        if (userObservableHook != null) {
            ob = userObservableHook!!.apply(ob)!!
        }
        return injectDelay(ob) as Observable<*>
    }

    /**
     * Returns either the same operator, possibly with its source field swapped, or a new delayed
     * one; any reflection failure leaves the operator as it was at that point.
     */
    private fun injectDelay(target: Any): Any {
        var temp = target
        try {
            // subDelay only touches these two exact classes whose scheduler equals io.reactivex.schedulers.Schedulers.io();
            // subclasses and other schedulers pass through.
            if (developService.getBoolOrDefault("subDelay")) {
                if (temp.javaClass == SingleSubscribeOn::class.java || temp.javaClass == ObservableSubscribeOn::class.java) {
                    val scheduler: Field = temp.javaClass.getDeclaredField("scheduler")
                    scheduler.setAccessible(true)
                    if (scheduler.get(temp) as Scheduler == io.reactivex.schedulers.Schedulers.io()) {
                        // Replace the upstream source with one that sleeps before subscribing
                        val source = if (temp is SingleSubscribeOn<*>) {
                            val field = temp.javaClass.getDeclaredField("source")
                            field.setAccessible(true)
                            field
                        } else if (temp is ObservableSubscribeOn<*>) {
                            // For ObservableSubscribeOn the source field is declared on the AbstractObservableWithUpstream base class, so it
                            // is looked up there, not on the runtime class.
                            val field = Class.forName("io.reactivex.internal.operators.observable.AbstractObservableWithUpstream").getDeclaredField("source")
                            field.setAccessible(true)
                            field
                        } else {
                            throw RuntimeException("UnKnow Type")
                        }
                        val sourceInstance = source.get(temp)
                        // Wraps whichever source type was found; an unrecognised source yields
                        // null and the original is written back unchanged.
                        val sourceSource = when (sourceInstance) {
                            is SingleSource<*> -> DelaySingleSource<Any?>(sourceInstance as SingleSource<Any?>)
                            is ObservableSource<*> -> DelayObservableSource<Any?>(sourceInstance as ObservableSource<Any?>)
                            else -> null
                        }
                        source.set(temp, sourceSource ?: sourceInstance)
                    }
                }
            }

        } catch (e: Exception) {
        }
        // Runs even when the subscribeOn branch changed temp, but the class checks are disjoint,
        // so an operator is touched by at most one branch.
        try {
            if (developService.getBoolOrDefault("signalDelay")) {
                if (temp.javaClass == SingleObserveOn::class.java || temp.javaClass == ObservableObserveOn::class.java) {
                    val scheduler: Field = temp.javaClass.getDeclaredField("scheduler")
                    scheduler.setAccessible(true)
                    if (scheduler.get(temp) as Scheduler == io.reactivex.schedulers.Schedulers.io()) {
                        if (temp is SingleObserveOn<*>) {
                            // Random.nextLong(2, 5) excludes 5, so each delay is 2, 3 or 4 whole
                            // seconds; the new delay operator also passes through the hook but
                            // matches neither class check, so it is not delayed again.
                            return temp.delay(Random.nextLong(2, 5), TimeUnit.SECONDS)
                        } else if (temp is ObservableObserveOn<*>) {
                            return temp.delay(Random.nextLong(2, 5), TimeUnit.SECONDS)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return temp
    }

    /**
     * Sleeps 500 to 1999 ms on the subscribing thread, which for a subscribeOn(io) upstream is an
     * io worker, then subscribes as usual; an interrupt is swallowed and the subscription still
     * proceeds.
     */
    class DelaySingleSource<T>(val preSingleSource: SingleSource<T>) : SingleSource<T> {
        override fun subscribe(observer: SingleObserver<in T>) {
            try {
                Thread.sleep(Random.nextLong(500, 2000))
            } catch (e: Exception) {
            }
            preSingleSource.subscribe(observer)
        }
    }

    /**
     * Same blocking delay as DelaySingleSource, for Observable sources.
     */
    class DelayObservableSource<T>(val preSingleSource: ObservableSource<T>) : ObservableSource<T> {
        override fun subscribe(observer: Observer<in T>) {
            try {
                Thread.sleep(Random.nextLong(500, 2000))
            } catch (e: Exception) {
            }
            preSingleSource.subscribe(observer)
        }
    }
}
