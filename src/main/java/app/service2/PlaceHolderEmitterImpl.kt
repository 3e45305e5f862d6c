package app.service2

import app.media.PlaceHolder
import com.xiaojinzi.component.anno.ServiceAnno
import l10.z_2
import m20.e_2

@ServiceAnno(CameraLaunchService::class)
class PlaceHolderEmitterImpl : CameraLaunchService {

    /**
     * The subject is created once per service instance, so every observer of this instance shares
     * one stream of placeholders.
     */
    private val placeHolderSubject: e_2<PlaceHolder> = e_2.o8()

    override fun emitPlaceHolder() {
        placeHolderSubject.onNext(PlaceHolder.create())
    }

    override fun observePlaceHolders(): z_2<PlaceHolder> {
        return placeHolderSubject
    }
}
