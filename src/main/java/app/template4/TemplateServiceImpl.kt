/*
 * Implements DraftService by scanning the Templates folder under the app data directory and by
 * passing placeholder signals to observers through a shared subject.
 */
package app.template4

import app.common2.AppConfig
import draft.DraftService
import app.media.PlaceHolder
import com.dordeno.engine.component.template.TellaVio
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

@ServiceAnno(DraftService::class)
class TemplateServiceImpl : DraftService {
    override fun scanTemplates(reload: Boolean) {
        // The listener tells ProjectDatabase the scan has finished, whether it succeeds or fails,
        // and passes reload along.
        TellaVio.scanTemplateRoot(
            AppConfig.getInstance().dataDir + "Templates/",
            TemplateInstallListener(reload)
        )
    }

    /**
     * A PublishSubject keeps no history, so observers only receive placeholders emitted after they
     * subscribe.
     */
    private val placeholderSubject = PublishSubject.create<PlaceHolder>()
    override fun emitPlaceHolder() {
        placeholderSubject.onNext(PlaceHolder())
    }

    override fun observePlaceHolder(): Observable<PlaceHolder> = placeholderSubject
}
