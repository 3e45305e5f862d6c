package viewmodel

import app.service.registry.ServiceLocator
import app.viewmodel.BaseViewModel

/**
 * The fake layer's two develop switches (MdMisaToDevelopFragment), kept in the develop store
 * (sp_develop) like the other develop switches.
 */
class MisaToDevelopViewModel : BaseViewModel() {

    companion object {
        const val showCenterPointKey = "isShowCenterPoint"
        const val showOutRectKey = "isShowOutRect"
    }

    private val developService = ServiceLocator.getMdDevelopService()

    fun subscribeBehaviorShowCenterPoint() = developService.subscribeBoolValue(showCenterPointKey)

    fun subscribeBehaviorShowOutRect() = developService.subscribeBoolValue(showOutRectKey)

    fun toggleShowCenterPoint() = developService.changeState(showCenterPointKey)

    fun toggleShowOutRect() = developService.changeState(showOutRectKey)
}
