/*
 * Lazily creates one coroutine scope per Lifecycle and caches it in internalScopeRef. A
 * compare-and-set retry loop makes concurrent callers all receive the same scope, and only that
 * scope gets registered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("LifecycleKt")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

public val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            // use the same scope if we already have one
            if (existing !== null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // If another thread stored a scope first, the CAS fails and the loop returns that one;
            // only the winning scope calls register.
            if (internalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
