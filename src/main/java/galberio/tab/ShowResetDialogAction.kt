/*
 * Shows a ResetFaceDialog whose lambda pauses and then destroys the tab's faceWrapper and
 * dismisses loadingDialog, skipping whichever is null.
 */
package galberio.tab

import app.galberio.dialog.ResetFaceDialog

class ShowResetDialogAction(private val tab: GalbeRioBoardTab) : Function0<Unit> {
    override fun invoke() {
        showResetDialog()
    }

    private fun showResetDialog() {
        ResetFaceDialog(tab.activity) {
            tab.faceWrapper?.pausePlayback()
            tab.faceWrapper?.onDestroy()
            tab.loadingDialog?.dismiss()
        }.show()
    }
}
