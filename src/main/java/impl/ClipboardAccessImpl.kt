/*
 * observeClips wraps the system primary-clip listener in an Observable, observeText narrows it to
 * the first item's text, and the two plain methods read and write the clipboard directly; the
 * manager is looked up again on every use.
 */
package impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.service.registry.ClipboardAccess
import com.xiaojinzi.component.Component
import io.reactivex.Observable

/**
 * The [ClipboardAccess] of module-base, on the system clipboard. The streams emit on each change of
 * the primary clip while subscribed.
 */
class ClipboardAccessImpl : ClipboardAccess {

    private val clipboard: ClipboardManager
        get() = Component.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun observeClips(): Observable<ClipData> = Observable.create { emitter ->
        val manager = clipboard
        // Emits nothing when the primary clip is null, and nothing for the clip already present
        // when a subscriber arrives.
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            manager.primaryClip?.let { emitter.onNext(it) }
        }
        manager.addPrimaryClipChangedListener(listener)
        // Disposing the subscription removes the listener, so it does not outlive its subscriber.
        emitter.setCancellable { manager.removePrimaryClipChangedListener(listener) }
    }

    override fun observeText(): Observable<CharSequence> = observeClips()
        .filter { it.itemCount > 0 && it.getItemAt(0).text != null }
        .map { it.getItemAt(0).text }

    override fun getPrimaryClip(): ClipData =
        clipboard.primaryClip ?: ClipData.newPlainText("", "")

    override fun setText(text: String) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }
}
