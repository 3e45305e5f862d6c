/*
 * Kotlin extensions on Android View that set or test visibility and run a block only in a given
 * state, plus a search for a view by transition name.
 */
package ktx.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi

inline fun View.visible(){
    visibility= View.VISIBLE
}

inline fun View.inVisible(){
    visibility= View.INVISIBLE
}

inline fun View.gone(){
    visibility= View.GONE
}

fun View.isVisible():Boolean{
    return visibility==View.VISIBLE
}

fun View.isGone():Boolean{
    return visibility==View.GONE
}

fun View.ifIsGone(block:()->Unit){
    if(isGone()){
        block()
    }
}

fun View.ifIsVisible(block:()->Unit){
    if(isVisible()){
        block()
    }
}

@RequiresApi(21)
fun View.findByTransitionName(transitionName: String): View? = if (getTransitionName() == transitionName) this else if (this is ViewGroup) {
   sequence {
        for (i in 0 until childCount) {
            yield(getChildAt(i))
        }
    }.mapNotNull {
        it.findByTransitionName(transitionName)
    }.firstOrNull()
} else null
