/*
 * Developer panel that mirrors two display toggles, center point and outer rect, from a view model
 * shared with the host activity. Each behavior stream sets its switch's checked state on the main
 * thread. Tapping a row calls the matching toggle, so the switch is set from the stream and not by
 * the click handler. Both subscriptions are added to mDisposables.
 */
package com.welvilio.face.develop.module.misato.view

import androidx.fragment.app.activityViewModels

import base.BaseVMFragment

import app.media.DebouncedClickListener as ClickListenerAdapter

import com.welvilio.face.base.extend.Mode
import com.welvilio.face.base.extend.viewBindings
import com.welvilio.face.develop.R
import com.jallarix.support.ktx.observeOnMainThread

import app.develop.binding.MisaToFragBinding as MdDevelopFakeLayerFragBinding

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import viewmodel.MisaToDevelopViewModel

class MdMisaToDevelopFragment : BaseVMFragment<MisaToDevelopViewModel>(
    R.layout.md_develop_fake_layer_frag
) {

    private val developMisaToFragBinding by viewBindings<MdDevelopFakeLayerFragBinding>(Mode.Bind)

    /**
     * activityViewModels scopes the instance to the activity, so other fragments of that activity
     * share it.
     */
    override fun onCreateViewModel() = activityViewModels<MisaToDevelopViewModel>().value

    override fun observeViewModel() {
        super.observeViewModel()
        mViewModel!!.subscribeBehaviorShowCenterPoint().observeOnMainThread().subscribeBy {
            developMisaToFragBinding.centerPointSwitch.isChecked = it
        }.addTo(mDisposables)

        mViewModel!!.subscribeBehaviorShowOutRect().observeOnMainThread().subscribeBy {
            developMisaToFragBinding.outRectSwitch.isChecked = it
        }.addTo(mDisposables)

        // The click listener is attached to the whole row layout, not to the switch.
        developMisaToFragBinding.centerPointLayout.setOnClickListener(ClickListenerAdapter {
            mViewModel!!.toggleShowCenterPoint()
        })
        developMisaToFragBinding.outRectLayout.setOnClickListener(ClickListenerAdapter {
            mViewModel!!.toggleShowOutRect()
        })
    }
}
