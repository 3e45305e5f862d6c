/*
 * This is a request signal: one side calls emitPlaceHolder, and the other subscribes to the
 * PlaceHolder stream to react.
 */
package app.service2

import app.media.PlaceHolder
import io.reactivex.Observable

/** Emits a placeholder each time a camera launch is requested; observers receive later emits only. */
interface CameraLaunchService {

    fun emitPlaceHolder()

    fun observePlaceHolders(): Observable<PlaceHolder>
}
