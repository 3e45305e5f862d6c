/*
 * A horizontal row with an icon, a text, an optional tip and a switch, bound to a boolean that the
 * develop service holds under a key. It is set up either from a value object or from XML
 * attributes. Each property assignment goes through a delegate that updates the binding, or that
 * calls subscribeValue for key and defaultValue. subscribeValue keeps one main-thread
 * subscription: it is started on attach, on key or default changes, and cleared on detach. Taps
 * only ask the service to change state. The switch moves only when a value arrives.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL
import androidx.core.content.ContextCompat
import com.welvilio.face.develop.R
import app.develop.binding.CheckItemBinding as DevelopCheckItemBinding
import app.service.registry.ServiceLocator
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemCheckBoxVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ktx.util.dpIntToPx
import ktx.util.getApp

class DevelopCheckItemView @JvmOverloads constructor(
  vo: MdDevelopGroupItemCheckBoxVO? = null,
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Holds at most one live value subscription, because subscribeValue clears it before adding a
   * new one.
   */
  private val disposables = CompositeDisposable()

  var key: String by KeyObserver(vo?.key ?: "", this)
  var icon: Drawable by IconObserver(
    ContextCompat.getDrawable(getApp(), R.drawable.md_develop_config1)!!, this
  )
  var content: String by ContentObserver("", this)
  var tip: String by TipObserver("", this)
  var defaultValue: Boolean by DefaultValueObserver(vo?.def ?: false, this)

  /**
   * This runs on every emitted value, including the first one after each new subscription, not
   * only on user taps.
   */
  var afterChangedAction: ((Boolean) -> Unit) = NoOpChangedAction

  internal lateinit var viewBinding: DevelopCheckItemBinding

  init {
    // This must run before any property assignment below, because the delegates write into
    // viewBinding. Touching it earlier throws for an uninitialized lateinit property.
    viewBinding = DevelopCheckItemBinding.inflateInto(android.view.LayoutInflater.from(context), this)
    orientation = HORIZONTAL
    setPadding(dpIntToPx(24), dpIntToPx(14), dpIntToPx(24), dpIntToPx(14))
    // A blank key is still passed to the service here. Only subscribeValue skips empty keys.
    setOnClickListener {
      ServiceLocator.getMdDevelopService().changeState(key)
    }

    // The XML path reads only key, text, icon and default. Tip and afterChangedAction keep their
    // initial values.
    if (vo == null) {
      val a =
        context.obtainStyledAttributes(attrs, R.styleable.DevelopCheckItemView)
      a.getString(R.styleable.DevelopCheckItemView_developKey)?.let {
        key = it
      }
      a.getString(R.styleable.DevelopCheckItemView_developText)?.let {
        content = it
      }
      a.getDrawable(R.styleable.DevelopCheckItemView_developIcon)?.let {
        icon = it
      }
      // If the attribute is absent, the current default is reassigned. This still triggers
      // DefaultValueObserver, because afterChange runs even when the value is unchanged.
      defaultValue = a.getBoolean(
        R.styleable.DevelopCheckItemView_developBoolDefault, defaultValue
      )
      a.recycle()
    } else {
      key = vo.key
      ContextCompat.getDrawable(getApp(), vo.icon)?.let {
        icon = it
      }
      content = vo.content
      tip = vo.tip
      defaultValue = vo.def
      // This is assigned after key and defaultValue have already subscribed. An emission delivered
      // before this line would reach the previous action.
      afterChangedAction = vo.afterChangedAction
    }
  }

  internal fun subscribeValue() {
    disposables.clear()
    // The clear above still runs for an empty key, so the old stream stops and the switch keeps
    // its last state.
    if (key.isNotEmpty()){
      ServiceLocator.getMdDevelopService().subscribeBoolValue(key, defaultValue)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          viewBinding.switchView.isChecked = it
          afterChangedAction.invoke(it)
        }.addTo(disposables)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    subscribeValue()
  }

  /**
   * Clearing on detach, plus resubscribing on attach, keeps no service stream alive while the view
   * is off screen.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    disposables.clear()
  }
}
