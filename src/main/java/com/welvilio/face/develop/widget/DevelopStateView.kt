/*
 * Shows one state item as an icon, a content label and a live state label. Each value is a
 * delegated property whose afterChange writes it into the matching bound view, so assigning the
 * property is what updates the screen. The state label follows the item's observable only while
 * the view is attached.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import com.welvilio.face.base.extend.viewBindings
import com.welvilio.face.develop.R
import app.develop.binding.StateItemBinding as MdDevelopStateItemBinding
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopStateGroupItemVO

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlin.jvm.JvmOverloads
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class DevelopStateView @JvmOverloads constructor(
    val item: MdDevelopStateGroupItemVO,
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val disposables = CompositeDisposable()

    private val viewBinding by context.viewBindings<MdDevelopStateItemBinding>()
    private var stateContent: String by StateContentObserver("", this)

    // Drawables are resolved against the application context.
    var icon: Drawable by IconChangeObserver(androidx.core.content.ContextCompat.getDrawable(context.applicationContext, R.drawable.md_develop_config1)!!, this)
    var content: String by ContentObserver("", this)

    init {
        // A delegate's starting value never reaches afterChange, so each property is assigned here
        // to fill the views. If the item's icon id resolves to null, icon keeps its default but
        // the image view is not set from it.
        androidx.core.content.ContextCompat.getDrawable(context.applicationContext, item.icon)?.let { icon = it }
        content = item.content
        stateContent = ""
        addView(viewBinding.root)
    }


    fun subscribeStateContent() {
        // Clearing first stops repeated attaches from stacking subscriptions; clear, unlike
        // dispose, leaves the composite reusable.
        disposables.clear()
        // When the item returns no observable, the safe-call chain subscribes to nothing. Values
        // move to the main thread because the setter writes to a view.
        item.stateContentObservableCallable()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy {
            stateContent = it
        }?.addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeStateContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The next attach subscribes again through subscribeStateContent.
        disposables.clear()
    }


    private class IconChangeObserver(value: Drawable, private val view: DevelopStateView) :
        ObservableProperty<Drawable>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Drawable, newValue: Drawable) {
            view.viewBinding.icon.setImageDrawable(newValue)
        }
    }

    private class ContentObserver(value: String, private val view: DevelopStateView) :
        ObservableProperty<String>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            view.viewBinding.content.text = newValue
        }
    }

    private class StateContentObserver(value: String, private val view: DevelopStateView) :
        ObservableProperty<String>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // afterChange runs on every assignment, even with an unchanged value, so each emission
            // rewrites the label.
            view.viewBinding.state.text = newValue
        }
    }
}
