/*
 * Keeps the one current editing workspace and turns each change to it into load and close events.
 * Assigning the property through updateWorkSpace or clearWorkSpace runs the observable delegate,
 * which pushes the old value to the destroy stream and the new one to the init stream. The
 * object's init block wires both streams to the clip service's WorkSpaceListener, so that listener
 * sees each change. The streams are PublishSubjects, so later subscribers see only changes made
 * after they subscribe.
 */
package project.workspace

import app.clip4.WorkSpaceListener
import app.clip4.getClipService
import com.dordeno.mobile.engine.project.IQEWorkSpace
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates.observable
import ktx.util.ignoreCheckResult

/**
 * 项目
 */
object EditProject {

    private val initSubject: PublishSubject<IQEWorkSpace> = PublishSubject.create()
    private val destroySubject: PublishSubject<IQEWorkSpace> = PublishSubject.create()

    private val workSpaceManager: WorkSpaceListener = getClipService() as WorkSpaceListener

    var iQEWorkSpace by observable<IQEWorkSpace?>(
        null,
        onChange = { _, oldValue, newValue ->
            when {
                newValue == null && oldValue != null -> {
                    destroySubject.onNext(oldValue)
                }
                newValue != null && oldValue == null -> {
                    initSubject.onNext(newValue)
                }
                // Replacing a workspace emits destroy for the old one before init for the new,
                // even when the same instance is assigned again. Assigning null over null emits
                // nothing.
                newValue != null && oldValue != null -> {
                    destroySubject.onNext(oldValue)
                    initSubject.onNext(newValue)
                }
            }
        }
    )

    init {
        subscribeBehaviorInit()
            .subscribe { workSpace ->
                workSpaceManager.onWorkSpaceLoaded(workSpace)
            }
            .ignoreCheckResult()
        subscribeBehaviorDestroy().subscribe { workSpace ->
            workSpaceManager.onWorkSpaceClosed(workSpace)
        }.ignoreCheckResult()
    }

    fun subscribeBehaviorInit(): Observable<IQEWorkSpace> {
        return initSubject
    }

    fun subscribeBehaviorDestroy(): Observable<IQEWorkSpace> {
        return destroySubject
    }


    fun getWorkSpaceManager(): WorkSpaceListener {
        return workSpaceManager
    }


    fun updateWorkSpace(iWorkSpace: IQEWorkSpace) {
        iQEWorkSpace = iWorkSpace
    }

    fun clearWorkSpace() {
        iQEWorkSpace = null
    }
}
