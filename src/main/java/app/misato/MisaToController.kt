/*
 * Provides a ViewModel that subscribes to home events as soon as it is built and pauses playback
 * in the current workspace whenever one arrives. It also holds an IMisaToApi reference that
 * callers must set themselves.
 */
package app.misato

import app.viewmodel.BaseViewModel
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi
import com.welvilio.face.base.service.common.ISystemEventService
import com.xiaojinzi.component.impl.service.ServiceManager
import project.workspace.ProjectWorkSpaceHolder
import rx.internal.RxDisposables

class MisaToController : BaseViewModel() {

    /**
     * Stays null until assigned from outside; requireMisaToApi throws a NullPointerException if
     * called before then.
     */
    var misaToApi: IMisaToApi? = null


    fun requireMisaToApi(): IMisaToApi{
        return misaToApi!!
    }

    /**
     * The !! makes construction throw if the service isn't registered. This property must stay
     * above the init block, because Kotlin runs initializers in declaration order and init reads
     * it.
     */
    private val systemEventService =
        ServiceManager.get(ISystemEventService::class.java)!!

    init {
        // The subscription is handed to RxDisposables together with the base class's disposables.
        RxDisposables.add(
            systemEventService.observeHomeEvents()
                .subscribe { event ->
                    HomeEventHandler.invoke(event)
                },
            disposables
        )
    }

    // Pauses the current workspace's playback when the home event arrives
    object HomeEventHandler : (ISystemEventService.HomeEvent) -> Unit {
        fun onHomeEvent(event: ISystemEventService.HomeEvent) {
            // Nothing happens when no workspace is present, and the event's contents are never
            // read.
            if (ProjectWorkSpaceHolder.getIQEWorkSpace2() != null) {
                val currentPlay = ProjectWorkSpaceHolder.getIQEWorkSpace2()!!
                    .player.playerControl
                currentPlay.pause()
            }
        }

        /**
         * Implementing the function type lets this object be passed wherever a (HomeEvent) -> Unit
         * handler is expected.
         */
        override fun invoke(event: ISystemEventService.HomeEvent) {
            onHomeEvent(event)
        }
    }
}
