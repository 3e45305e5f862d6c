package com.velmetix.egm_home

import app.service.registry.KeyValueSource
import app.service.registry.PrefsStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/*
 * Calls that HomeActivity makes on the registered services and that their interfaces in this tree
 * do not declare (ServiceLocator.getDatabaseService() is the key-value database,
 * getSpService() the preference store).
 */

@Volatile
private var databaseReady = false

/** The key-value database is ready once a read through it has succeeded. */
fun KeyValueSource.isReady(): Boolean = databaseReady

/** Reads through the database off the main thread and tells whether that worked. */
fun KeyValueSource.observeReady(): Observable<Boolean> =
    getString(READY_PROBE_KEY, null)
        .map { true }
        .onErrorReturnItem(false)
        .doOnSuccess { databaseReady = it }
        .subscribeOn(Schedulers.io())
        .toObservable()

/**
 * The preference store keeps no in-memory state of its own in this tree (each call opens the
 * SharedPreferences file), so there is nothing to release when home finishes.
 */
fun PrefsStore.clear() {
}

private const val READY_PROBE_KEY = "home_db_ready_probe"
