/*
 * Holds a draft file's path plus the duration text and cover URL its row shows.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.annotation.Keep

@Keep
class DraftFileInfo(var filePath: String) {
    var durationStr = ""
    var coverUrl = ""
}
