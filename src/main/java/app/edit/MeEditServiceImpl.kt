package app.edit

import com.welvilio.face.base.service.edit.MeEditService
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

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
        // Left out: RecorderParamsHolder is a placeholder name that resolves to no class here
        // (neither the recorder engine's RecorderParams map nor app.timing.Tick is built from a
        // Context with setup()), and nothing calls setupRecorderParams.
        // RecorderParamsHolder(getApp()).setup()
    }

    override fun postTab(type: MeEditService.TabBean) {
        tabSubject.onNext(type)
    }

}
