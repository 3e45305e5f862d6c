/*
 * Implements CameraLaunchService as a hot event channel. Each emitPlaceHolder call pushes a new
 * PlaceHolder to whoever is observing observePlaceHolders at that moment.
 */
package app.service2

import app.media.PlaceHolder
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

@ServiceAnno(CameraLaunchService::class)
class PlaceHolderEmitterImpl : CameraLaunchService {

    /**
     * A PublishSubject replays nothing, so observers only receive PlaceHolders emitted after they
     * subscribe.
     */
    private val placeHolderSubject: PublishSubject<PlaceHolder> = PublishSubject.create()

    override fun emitPlaceHolder() {
        placeHolderSubject.onNext(PlaceHolder())
    }

    override fun observePlaceHolders(): Observable<PlaceHolder> {
        return placeHolderSubject
    }
}
