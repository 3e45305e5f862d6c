package com.velmetix.egm_home.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velmetix.egm_home.R

/**
 * One page of the home template tabs (TemplateHomeAdapter hands these out by position).
 */
class TemplateHomeItemFragment : Fragment() {

    /** Implemented by the hosting screen: asked before a template is opened. */
    interface Listener {
        /** True lets the template open; false when the host blocks it (e.g. a model download runs). */
        fun onCheck(): Boolean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_template_fragment, container, false)
}
