package com.velmetix.egm_editor.widget

import android.graphics.Rect
import java.util.LinkedList
import com.google.gson.reflect.TypeToken

// Type token describing the stored list of face entries.
class FaceDataTypeToken : TypeToken<LinkedList<Pair<String, Rect>>>()
