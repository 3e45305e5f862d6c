/*
 * Holds a QFaceInfo together with a mutable, nullable pair of an optional string and a Rect, plus
 * a mutable pair of a Boolean and an optional string.
 */
package com.velmetix.egm_editor.tab.galberio.bean

import android.graphics.Rect

import androidx.annotation.Keep

import jallarix.engine.base.QFaceDTUtils

@Keep
data class GalbeRioBean(
    val faceInfo: QFaceDTUtils.QFaceInfo,
    var pair: Pair<String?, Rect>?,
    var beforePathPair: Pair<Boolean,String?>
)
