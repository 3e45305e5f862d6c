package app.edit

import com.welvilio.face.base.service.edit.MeEditService
import com.xiaojinzi.component.anno.ServiceAnno
import project.workspace.RecorderParamsHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ktx.util.getApp

@ServiceAnno(MeEditService::class)
class MeEditServiceImpl : MeEditService {

    @JvmField
    val tabSubject: PublishSubject<MeEditService.TabBean> = PublishSubject.create<MeEditService.TabBean>()

    /**
     * Returns the same signal that postTab feeds, so observers only see tabs posted after they
     * subscribe.
     */
    override fun observeTab(): Observable<MeEditService.TabBean> {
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
