/*
 * Walks the storyboard's clips in order and stops at the first one whose face-swap param has a
 * face count above zero.
 */
package galberio

import app.storyboard3.ClipListUtils
import com.dordeno.mobile.engine.project.IQEWorkSpace

/**
 * Tells whether a project carries a face swap: some clip of its storyboard holds a face-swap
 * param with at least one face.
 */
object GalbeRioChecker {

    @JvmStatic
    fun isGalbeRio(workSpace: IQEWorkSpace?): Boolean {
        // A null workspace and a workspace without a storyboard both give false.
        val storyboard = workSpace?.getStoryboard() ?: return false
        for (index in 0 until ClipListUtils.getClipCount(storyboard)) {
            val param = ClipListUtils.getGalbeRioParam(storyboard, index)
            if (param != null && param.faceCount > 0) {
                return true
            }
        }
        return false
    }
}
