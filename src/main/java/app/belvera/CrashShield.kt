/*
 * Keeps a process-wide on/off switch and a weakly held set of objects that have had a crash
 * recorded against them. recordCrash only acts after enable(). It marks the object and, when the
 * Facebook SDK's automatic app-event logging is on, logs the throwable and saves crash instrument
 * data. It then passes the throwable to reportCrashOnMainThread. isShielded answers from the same
 * set, and reset or clearShieldedObjects empties it.
 */
package app.belvera

import android.os.Handler
import android.os.Looper
import annotation.CompatibilityMarker
import keep.Keep2
import com.facebook.internal.instrument.InstrumentData
import crashlog.ErrorLogger
import java.util.Collections
import java.util.WeakHashMap

public object CrashShield {
    private var enabled: Boolean = false
    /**
     * Backed by a WeakHashMap, so an entry disappears once its object is otherwise unreachable,
     * and adding the same object twice keeps one entry.
     */
    private val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @Keep2()
    @JvmStatic fun enable() {
        enabled = true
    }

    @Keep2()
    @CompatibilityMarker
    @JvmStatic fun disable() {
        enabled = false
    }

    @Keep2()
    @JvmStatic fun registerObject(`object`: Any?) {
    }

    @Keep2()
    @JvmStatic fun recordCrash(t: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        // The object is marked before the logging check, so it counts as shielded even when
        // nothing gets logged.
        shieldedObjects.add(o)
        if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
            ErrorLogger.logError(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        reportCrashOnMainThread(t)
    }

    @Keep2()
    @JvmStatic fun isShielded(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }

    @Keep2()
    @JvmStatic fun reset() {
        clearShieldedObjects()
    }

    @Keep2()
    @JvmStatic fun clearShieldedObjects() {
        shieldedObjects.clear()
    }

    @Keep2()
    @CompatibilityMarker
    @JvmStatic fun isReportingEnabled(): Boolean {
        return false
    }

    @Keep2()
    @CompatibilityMarker
    @JvmStatic fun reportCrashOnMainThread(t: Throwable?) {
        // isReportingEnabled returns a constant false, so as written this posts no runnable.
        if (isReportingEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                public override fun run() {
                    // Here `this` is the posted Runnable: once it has recorded a crash itself, any
                    // later run returns at once.
                    if (isShielded(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(t)
                    } catch (e: Throwable) {
                        recordCrash(e, this)
                    }
                }
            })
        }
    }
}
