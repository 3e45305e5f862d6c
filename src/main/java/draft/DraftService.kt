/*
 * Both default refresh hooks only emit a placeholder, so reloads and finished scans reach
 * observers the same way a direct emitPlaceHolder call does.
 */
package draft

import app.media.PlaceHolder
import io.reactivex.Observable

/**
 * Drafts and templates on the device: scanTemplates installs the templates folder; each emitted
 * placeholder tells observers (the home draft list) that the drafts changed.
 */
interface DraftService {

    fun scanTemplates(reload: Boolean)

    fun emitPlaceHolder()

    fun observePlaceHolder(): Observable<PlaceHolder>

    /** The project list was reloaded: observers refresh their drafts. */
    fun refreshDrafts() = emitPlaceHolder()

    /** The project scan finished: observers refresh their drafts. */
    fun onProjectsScanned() = emitPlaceHolder()
}
