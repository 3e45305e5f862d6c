/*
 * Builds the edit layout and creates a MeEditPresenter from the activity, the restored state and
 * requiredViewModel(). It then forwards resume, state saving, activity results, back presses and
 * destroy to that presenter. Every forward goes through the nullable presenter, so each one is
 * skipped while it is unset.
 */
package com.velmetix.egm_editor

import android.content.Intent
import android.os.Bundle
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import ui.binding.ActivityEditBinding
import viewmodel.MeEditViewModel

/**
 * Video face-swap editor (editor/videoEditor): opens the project named by "editIntentData"
 * (EditorIntentInfo: prjUrl, templateId) or a new one built from the "extra_editor_data" clips.
 * The screen is the edit_activity layout; MeEditPresenter wires its player, timeline, boards and
 * export, and this activity hands it the lifecycle.
 */
@RouterAnno(hostAndPath = "editor/videoEditor")
class EditorActivity : BaseActivity<MeEditViewModel>() {

    lateinit var binding: ActivityEditBinding
    var presenter: MeEditPresenter? = null

    override fun viewModelClass(): Class<MeEditViewModel> = MeEditViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter looks its views up in the content view, so it is built after setContentView.
        presenter = MeEditPresenter(this, savedInstanceState, requiredViewModel())
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter adds its state after super has saved the views; the same bundle comes back
        // to its constructor as savedInstanceState.
        presenter?.onSaveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent becomes an empty Intent, so the presenter always gets a non-null one.
        presenter?.onActivityResult(requestCode, resultCode, data ?: Intent())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // true from the presenter consumes the press; false or no presenter falls through to the
        // default back handling.
        if (presenter?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity is still intact.
        presenter?.onDestroy()
        super.onDestroy()
    }
}
