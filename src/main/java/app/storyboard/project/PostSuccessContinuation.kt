/*
 * Wraps a workspace-change notification as a suspend function over a CoroutineScope; invoking it
 * hands the new workspace and changed flag to the callback.
 */
package app.storyboard.project

import com.dordeno.mobile.engine.project.IQEWorkSpace
import kotlinx.coroutines.CoroutineScope

/**
 * 把 change 后的 WorkSpace 实例通知给回调
 */
class PostSuccessContinuation(
    private val callback: StoryboardCallback?,
    private val newWorkSpace: IQEWorkSpace,
    private val changed: Boolean
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Yields null, and notifies nobody, when callback is null.
        return callback?.onWorkSpaceChanged(newWorkSpace, changed)
    }
}
