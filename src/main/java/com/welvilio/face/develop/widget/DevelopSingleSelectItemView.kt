/*
 * Shows one settings row that picks an integer from named options stored under a string key, set
 * up from a MdDevelopGroupItemSingleSelectVO or, without one, from XML attributes. Tapping opens a
 * BaseWithMenuDialog of option names and passes the pick to MenuSelectListener. While attached,
 * the row subscribes to the stored value and shows the matching option's name.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.welvilio.face.base.dialog.BaseWithMenuDialog
import com.welvilio.face.base.extend.findFragmentActivity
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemSingleSelectVO
import com.welvilio.face.develop.module.module.dev.bean.MdIntOptionVO
import ktx.util.dpIntToPx
import com.jallarix.support.ktx.observeOnMainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.develop.binding.SingleSelectItemBinding as MdDevelopSingleSelectItemBinding
import app.service.registry.ServiceLocator

/**
 * Description 单选框
 *
 */
class DevelopSingleSelectItemView @JvmOverloads constructor(
    vo: MdDevelopGroupItemSingleSelectVO? = null,
    optionMds: List<MdIntOptionVO> = vo?.optionMds ?: emptyList(),
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the value subscription; reBind and detach clear it, so at most one is live.
     */
    private val disposables = CompositeDisposable()
    var optionMds = optionMds
    var key: String by SingleSelectKeyObserver("", this)
    /**
     * Scoped to the hosting FragmentActivity, so rows in one activity share one instance; the !!
     * throws if no activity is found.
     */
    internal val viewModel = ViewModelProvider(findFragmentActivity(context)!!).get(DevelopSingleSelectViewModel::class.java)
    private var icon: Drawable? by SingleSelectIconObserver(ContextCompat.getDrawable(context.applicationContext, R.drawable.md_develop_config1)!!, this)
    var content: String? by SingleSelectContentObserver(null, this)
    var tip: String? by SingleSelectTipObserver(null, this)
    var needReboot: Boolean by NeedRebootObserver(vo?.needReboot ?: false)
    /**
     * Falls back to -1 without a VO and is the default passed when subscribing.
     */
    private var defaultValue by SelectionObserver(vo?.def ?: -1, this)

    internal lateinit var viewBinding: MdDevelopSingleSelectItemBinding

    init {
        viewBinding = MdDevelopSingleSelectItemBinding.inflateInto(android.view.LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        setPadding(dpIntToPx(24), dpIntToPx(14), dpIntToPx(24), dpIntToPx(14))
        // Without a VO, tip and needReboot keep their initial values.
        if (vo == null) {
            context.obtainStyledAttributes(attrs, R.styleable.DevelopSingleSelectItemView).apply {
                getString(R.styleable.DevelopSingleSelectItemView_developKey)?.let {
                    key = it
                }
                getString(R.styleable.DevelopSingleSelectItemView_developText)?.let {
                    content = it
                }
                getDrawable(R.styleable.DevelopSingleSelectItemView_developIcon)?.let {
                    icon = it
                }
                // 默认选项
                defaultValue = getInt(R.styleable.DevelopSingleSelectItemView_developIntDefault, defaultValue)
                // Releases the typed array; it must not be read afterwards.
                recycle()
            }
        } else {
            key = vo.key
            val iconRes = vo.icon
            ContextCompat.getDrawable(context.applicationContext, iconRes)?.let {
                icon = it
            }
            content = vo.content
            tip = vo.tip
            needReboot = vo.needReboot
            defaultValue = vo.def
        }
        // The dialog lists names from the constructor's list, while the listener indexes
        // view.optionMds by position, so both must keep the same order.
        setOnClickListener {
            BaseWithMenuDialog(
                context,
                optionMds.map { it.name },
                MenuSelectListener(vo, this)
            ).show()
        }
    }

    fun reBind() {
        // Dropping the old subscription first keeps repeated rebinds from stacking observers.
        disposables.clear()
        // An empty key skips subscribing and leaves the label as it is.
        if (key.isNotEmpty()) {
            ServiceLocator.getMdDevelopService().subscribeIntValue(key, defaultValue)
                .observeOnMainThread()
                .subscribeBy {
                    // A value matching no option leaves the label unchanged; for example, options
                    // 0 and 1 with an emitted 2 show nothing new.
                    optionMds.find { vo -> vo.value == it }?.let { mdIntOptionVO ->
                        viewBinding.selectValue.text = mdIntOptionVO.name
                    }
                }.addTo(disposables)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reBind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() keeps the container reusable, so reattaching can subscribe again.
        disposables.clear()
    }
}
