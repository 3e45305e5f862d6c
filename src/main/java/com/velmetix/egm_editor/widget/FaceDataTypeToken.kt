package com.velmetix.egm_editor.widget

import android.graphics.Rect
import java.util.LinkedList
import xk.a_2

// Type token describing the stored list of face entries.
class FaceDataTypeToken : a_2<LinkedList<Pair<String, Rect>>>()
