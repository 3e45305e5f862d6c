/*
 * Serializable voice clip record; only downloadPath can be reassigned after construction.
 */
package com.velmetix.egm_home.cloudcompiste

import java.io.Serializable

data class VoiceResultBean(
    val time_msg: String,
    val voice_duration_ms: Int,
    val voice_url: String,
    var downloadPath:String = ""
) : Serializable
