/*
 * Pairs a storyboard result with an optional workspace; hasWorkSpace reports whether a workspace
 * is attached.
 */
package app.storyboard.holder

import app.storyboard.project.StoryboardResult
import com.dordeno.mobile.engine.project.IQEWorkSpace

class StoryBoardResultHolder @JvmOverloads constructor(
    val storyBoardResultData: StoryboardResult,
    var workSpace: IQEWorkSpace? = null
) {

    fun hasWorkSpace() = workSpace != null

}
