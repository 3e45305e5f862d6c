/*
 * A Serializable bundle of a voice item's source, template, display and content values.
 */
package com.velmetix.egm_home.voice

import java.io.Serializable

data class VoiceIntentData(
    val isLocal: Boolean,
    val localPlayPath: String,
    val templateId: String,
    val templateUrl: String,
    val name: String,
    val imageUrl: String,
    var localPathType: String = "",
    val content: String,
    val contentLength:String

): Serializable
