package ktx.util

import android.app.Application

import java.util.UUID

import appcontext.AppContextHolder

/**
 * Fails if the holder has not been given the application yet.
 */
fun getApp(): Application = AppContextHolder.instance.getApplication()

//============================
//  Other
//============================
fun randomUuidString() = UUID.randomUUID().toString()
