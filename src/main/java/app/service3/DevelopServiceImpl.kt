/*
 * Keeps developer toggles and integer settings as one BehaviorSubject per key, seeded from the
 * "sp_develop" preferences file and written back there on each distinct value. The first access to
 * a key fixes its starting value for later reads, writes and subscriptions. A separate publish
 * subject relays tag and content pairs without storing them.
 */
package app.service3

import config.ConfigHelper
import app.develop.keyDefaults
import app.service.registry.ServiceLocator
import com.welvilio.face.base.service.common.MdDevelopService
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import ktx.util.ignoreCheckResult

@ServiceAnno(MdDevelopService::class)
class DevelopServiceImpl : MdDevelopService {

    /**
     * Guarded by synchronized blocks on the maps themselves; each key's subject is created once
     * and then reused.
     */
    private val boolCache = mutableMapOf<String, BehaviorSubject<Boolean>>()
    private val intCache = mutableMapOf<String, BehaviorSubject<Int>>()


    /**
     * Has no replay, so observers only see pairs posted after they subscribe.
     */
    private val tagEvents: io.reactivex.subjects.PublishSubject<Pair<String, String>> = io.reactivex.subjects.PublishSubject.create()

    override fun observeChanges(): Observable<Pair<String, String>> {
        return tagEvents
    }

    override fun putStringValue(tag: String, content: String) {
        tagEvents.onNext(Pair(tag, content))
    }

    override fun defaultBoolValue(key: String): Boolean {
        return keyDefaults.find { it.key == key }?.defBool ?: false
    }

    override fun defaultIntValue(key: String): Int {
        return keyDefaults.find { it.key == key }?.defInt ?: -1
    }


    override fun getBoolValue(key: String, defaultValue: Boolean): Boolean {
        // The subject is always created with a seed, so value is non-null; defaultValue only
        // matters if this call creates the subject.
        return boolSubject(key, defaultValue).value!!
    }

    override fun getIntValue(key: String, defaultValue: Int): Int {
        return intSubject(key, defaultValue).value!!
    }

    /**
     * A key not yet cached is seeded with -1 as the fallback before the new value is pushed and
     * persisted.
     */
    override fun putIntValue(key: String, newValue: Int) {
        intSubject(key).onNext(newValue)
    }

    override fun changeState(key: String) {
        val boolSubject = boolSubject(key)
        boolSubject.onNext(!boolSubject.value!!)
    }

    override fun subscribeIntValue(key: String, defaultValue: Int): Observable<Int> {
        // Outside debug builds every emission is replaced by defaultValue, so subscribers never
        // see stored overrides.
        return intSubject(key, defaultValue).map<Int> { if (!ConfigHelper.isAppDebug) defaultValue else it }
    }

    override fun subscribeBoolValue(key: String, defaultValue: Boolean): Observable<Boolean> {
        return boolSubject(key, defaultValue).map { if (!ConfigHelper.isAppDebug) defaultValue else it }
    }

    private fun intSubject(key: String, defaultValue: Int = -1): BehaviorSubject<Int> {
        synchronized(intCache) {
            if (!intCache.containsKey(key)) {
                intCache[key] = BehaviorSubject.createDefault(
                    ServiceLocator.getSpService().getInt("sp_develop", key, defaultValue)
                )
                // BehaviorSubject replays its seed to this subscriber, so the seed is written
                // straight back; e.g. a stored 5 followed by puts of 5, 7, 7 writes 5 once and 7
                // once.
                intCache[key]!!
                    .distinctUntilChanged()
                    .subscribeBy(onNext = {
                        ServiceLocator.getSpService().putInt("sp_develop", key, it)
                    })
                    .ignoreCheckResult()
            }
        }
        return intCache.getValue(key)
    }

    private fun boolSubject(key: String, defaultValue: Boolean = false): BehaviorSubject<Boolean> {
        synchronized(boolCache) {
            if (!boolCache.containsKey(key)) {
                boolCache[key] = BehaviorSubject.createDefault(
                    ServiceLocator.getSpService().getBoolean("sp_develop", key, defaultValue)
                )
                boolCache[key]!!
                    .distinctUntilChanged()
                    .subscribeBy(onNext = {
                        ServiceLocator.getSpService().putBoolean("sp_develop", key, it)
                    })
                    .ignoreCheckResult()
            }
        }
        return boolCache.getValue(key)
    }
}
