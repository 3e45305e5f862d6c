package app.edit

import com.welvilio.face.base.service.edit.MeEditService
import com.xiaojinzi.component.anno.ServiceAnno
import project.workspace.RecorderParamsHolder
import l10.Observable3
import m20.Signal
import ktx.util.getApp

@ServiceAnno(MeEditService::class)
class MeEditServiceImpl : MeEditService {

    @JvmField
    val tabSubject: Signal<MeEditService.TabBean> = Signal.create<MeEditService.TabBean>()

    /**
     * Returns the same signal that postTab feeds, so observers only see tabs posted after they
     * subscribe.
     */
    override fun observeTab(): Observable3<MeEditService.TabBean> {
        return tabSubject
    }

    override fun setupRecorderParams() {
        // Builds a new holder on each call, using the application context rather than any
        // activity.
        RecorderParamsHolder(getApp()).setup()
    }

    override fun postTab(type: MeEditService.TabBean) {
        tabSubject.onNext(type)
    }

}
