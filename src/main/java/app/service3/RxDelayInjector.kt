package app.service3

import app.config.ConfigHelper
import app.service.registry.ReservedMarker
import com.welvilio.face.base.service.common.MdDevelopService
import com.xiaojinzi.component.anno.ServiceAnno
import com.xiaojinzi.component.impl.service.ServiceManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.observable.a_2
import io.reactivex.internal.operators.observable.b2_2
import io.reactivex.internal.operators.observable.j3_2
import io.reactivex.internal.operators.single.m0_2
import io.reactivex.internal.operators.single.p0_2
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import l10.e0_2
import l10.g0_2
import l10.l0_2
import l10.o0_2
import t10.o_2

/**
 * 时延测试
 */
@ServiceAnno(ReservedMarker::class)
class RxDelayInjector : ReservedMarker {

    val developService: MdDevelopService = ServiceManager.get(MdDevelopService::class.java)!!

    private val singleHook: o_2<Single<*>, Single<*>> = o_2 { observable2 ->
        populateSingle(observable2)
    }

    private val observableHook: o_2<Observable<*>, Observable<*>> = o_2 { observable3 ->
        populate(observable3)
    }

    private var userSingleHook = null as o_2<in Single<*>, out Single<*>>?
    private var userObservableHook = null as o_2<in Observable<*>, out Observable<*>>?

    init {
        // Hooks are installed only in debug builds and only while the hook registry is not locked.
        if (ConfigHelper.instance.isDebug() && !i20.a_2.M()) {
            val currentSingleHook = i20.a_2.C()
            val currentObservableHook = i20.a_2.z()
            // Keep the previously installed hooks so they still run before ours
            if (singleHook != currentSingleHook) {
                userSingleHook = currentSingleHook
                i20.a_2.E0(singleHook)
            }
            if (observableHook != currentObservableHook) {
                userObservableHook = currentObservableHook
                i20.a_2.B0(observableHook)
            }
        }
    }

    private fun populateSingle(observable2: Single<*>): Single<*> {
        var ob = observable2
        if (userSingleHook != null) {
            // The earlier hook runs first and its result is what gets the delay, so both apply.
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

    private fun injectDelay(target: Any): Any {
        var temp = target
        try {
            // subDelay only touches these two exact classes whose scheduler equals l20.b_2.d();
            // subclasses and other schedulers pass through.
            if (developService.hasKey("subDelay")) {
                if (temp.javaClass == p0_2::class.java || temp.javaClass == j3_2::class.java) {
                    val scheduler: Field = temp.javaClass.getDeclaredField("scheduler")
                    scheduler.setAccessible(true)
                    if (scheduler.get(temp) as Scheduler == l20.b_2.d()) {
                        // Replace the upstream source with one that sleeps before subscribing
                        val source = if (temp is p0_2<*>) {
                            val field = temp.javaClass.getDeclaredField("source")
                            field.setAccessible(true)
                            field
                        } else if (temp is j3_2<*, *>) {
                            // For j3_2 the source field is declared on the a_2 base class, so it
                            // is looked up there, not on the runtime class.
                            val field = a_2::class.java.getDeclaredField("source")
                            field.setAccessible(true)
                            field
                        } else {
                            throw RuntimeException("UnKnow Type")
                        }
                        val sourceInstance = source.get(temp)
                        val sourceSource = when (sourceInstance) {
                            is o0_2<*> -> DelaySingleSource<Any?>(sourceInstance as o0_2<Any?>)
                            is e0_2<*> -> DelayObservableSource<Any?>(sourceInstance as e0_2<Any?>)
                            else -> null
                        }
                        // Unknown source types are put back unchanged, so the field is always
                        // rewritten with a usable source.
                        source.set(temp, sourceSource ?: sourceInstance)
                    }
                }
            }

        } catch (e: Exception) {
        }
        try {
            if (developService.hasKey("signalDelay")) {
                if (temp.javaClass == m0_2::class.java || temp.javaClass == b2_2::class.java) {
                    val scheduler: Field = temp.javaClass.getDeclaredField("scheduler")
                    scheduler.setAccessible(true)
                    if (scheduler.get(temp) as Scheduler == l20.b_2.d()) {
                        if (temp is m0_2<*>) {
                            // signalDelay adds a random 2 to 4 second delay before results are
                            // emitted; nextLong excludes the upper bound 5.
                            return temp.delay(Random.nextLong(2, 5), TimeUnit.SECONDS)
                        } else if (temp is b2_2<*>) {
                            return temp.delay(Random.nextLong(2, 5), TimeUnit.SECONDS)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached when neither delay applies; with subDelay only, this is the object whose source
        // was swapped.
        return temp
    }

    class DelaySingleSource<T>(val preSingleSource: o0_2<T>) : o0_2<T> {
        override fun a(observer: l0_2<in T>) {
            try {
                // Blocks the subscribing thread for 500 to 1999 ms before subscribing upstream; an
                // interrupt cuts the wait short but subscription still happens.
                Thread.sleep(Random.nextLong(500, 2000))
            } catch (e: Exception) {
            }
            preSingleSource.a(observer)
        }
    }

    class DelayObservableSource<T>(val preSingleSource: e0_2<T>) : e0_2<T> {
        override fun d(observer: g0_2<in T>) {
            try {
                Thread.sleep(Random.nextLong(500, 2000))
            } catch (e: Exception) {
            }
            preSingleSource.d(observer)
        }
    }
}
