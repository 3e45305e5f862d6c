/*
 * Progress is a BehaviorSubject, so a late subscriber gets the last value at once; ready is a
 * PublishSubject, heard only by those subscribed when it fires.
 */
package boot.usecase

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Start-up progress (0..100) and a ready signal for the boot screen.
 */
interface BootUseCase {

    fun getProgressSubject(): BehaviorSubject<Int>

    fun getBootReadySubject(): PublishSubject<Unit>

    /**
     * Exposed as plain Observables so that observers cannot push values themselves.
     */
    fun observeProgress(): Observable<Int> = getProgressSubject()

    fun observeReady(): Observable<Unit> = getBootReadySubject()

    fun release()

    companion object {
        /** True from process start until the first boot has finished its init wait. */
        @Volatile
        private var booting = true

        @JvmStatic
        fun setBooting(booting: Boolean) {
            this.booting = booting
        }
    }
}
