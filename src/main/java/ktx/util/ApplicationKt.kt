/*
 * Top-level helpers, compiled into class ApplicationKt: the Application from ApplicationHolder,
 * and a random UUID string.
 */
@file:JvmName("ApplicationKt")

package ktx.util

import android.app.Application

import java.util.UUID

import app.media3.ApplicationHolder

fun getApp(): Application = ApplicationHolder.getApplication()

//============================
//  Other
//============================
fun randomUuidString() = UUID.randomUUID().toString()
