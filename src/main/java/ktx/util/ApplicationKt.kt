@file:JvmName("ApplicationKt")

package ktx.util

import android.app.Application

import java.util.UUID

import app.filter.AppContextHolder

/**
 * Fails if the holder has not been given the application yet.
 */
fun getApp(): Application = AppContextHolder.getContext() as Application

//============================
//  Other
//============================
fun randomUuidString() = UUID.randomUUID().toString()
