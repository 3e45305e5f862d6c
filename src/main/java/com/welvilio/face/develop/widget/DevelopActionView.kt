/*
 * Shows one developer action as a row with an icon, a label, a tip and a live status text, and
 * runs the action when the row is clicked. Each public or status property is an observable
 * delegate, so assigning it writes straight into the lazily inflated binding. The init block
 * copies the optional item's fields before adding the binding root. Attaching to a window calls
 * reBind, which sets the click listener and subscribes to the item's status stream. Detaching
 * clears that subscription.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.welvilio.face.base.extend.findFragmentActivity
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopActionGroupItemVO
import com.xiaojinzi.component.support.Utils
import app.develop.binding.ActionItemBinding as MdDevelopActionItemBinding
import dialog.LoadingDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.media.ToastUtil

/**
 * A no-argument suspend function that runs on the main-thread coroutine started by a click.
 */
typealias DevelopAction = suspend () -> Unit

class DevelopActionView @JvmOverloads constructor(
    val item: MdDevelopActionGroupItemVO? = null,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds at most the one status subscription, because it is cleared on every reBind and on
     * detach.
     */
    private val disposables = CompositeDisposable()

    /**
     * 使用懒加载的方式初始化
     */
    private val viewBinding: MdDevelopActionItemBinding by lazy(
        DevelopActionViewSpecialInlinedViewBindingsClosure(context)
    )

    private val loadingDialog = LoadingDialog(context)

    /**
     * The default comes from a fixed resource, and the `!!` throws if it cannot load. Observable
     * delegates do not fire for the initial value, so the image view only changes on a later
     * assignment.
     */
    var icon: Drawable by Delegates.observable(
        androidx.core.content.ContextCompat.getDrawable(
            context.applicationContext,
            R.drawable.md_develop_config1
        )!!
    ) { _, _, new ->
        viewBinding.icon.setImageDrawable(new)
    }

    /**
     * An empty string hides the status view, and any other text shows it.
     */
    private var currentContent: String by Delegates.observable("") { _, _, new ->
        viewBinding.currentContent.visibility = if (new.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.currentContent.text = new
    }

    var content: String by Delegates.observable("") { _, old, new ->
        viewBinding.content.text = new
    }

    var tip: String by Delegates.observable("") { _, _, new ->
        viewBinding.tip.visibility = if (new.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.tip.text = new
    }

    private var action: DevelopAction? = null

    init {
        item?.run {
            // If the item's resource yields no drawable, the default icon stays.
            androidx.core.content.ContextCompat.getDrawable(context.applicationContext, icon)?.let {
                this@DevelopActionView.icon = it
            }
            this@DevelopActionView.content = content
            this@DevelopActionView.tip = tip
            this@DevelopActionView.action = action
        }
        // Assigning the same empty value still runs the observer, so the status view starts
        // hidden.
        currentContent = ""
        addView(viewBinding.root)
    }

    private fun updateCurrentContent(text: String) {
        currentContent = text
    }

    fun reBind() {
        disposables.clear()
        setOnClickListener {
            handleClick(it)
        }
        // With no item or no stream, only the click listener is set. Values are moved to the main
        // thread because they update views.
        item?.currentContentObservableCallable?.invoke()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.let { flower ->
                flower.subscribeBy(onNext = {
                    updateCurrentContent(it)
                }).addTo(disposables)
            }
    }

    private fun handleClick(view: View) {
        // A row without an action ignores clicks and shows no dialog.
        val function = action ?: return
        // The work runs in the activity's lifecycle scope, so it ends with the activity. If no
        // activity is found, the click does nothing.
        findFragmentActivity(context)?.let { activity ->
            activity.lifecycleScope.launch {
                try {
                    loadingDialog.show()
                    val begin = System.currentTimeMillis()
                    function()
                    val end = System.currentTimeMillis()
                    val duration = end - begin
                    // 如果loading时间小于一秒钟，则延迟关闭
                    if (duration < 1000) {
                        delay(1000 - duration)
                    }
                } catch (e: Exception) {
                    // The toast is shown on the main thread whichever thread caught the failure.
                    if (Utils.isMainThread()) {
                        ToastUtil.show("执行失败")
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            ToastUtil.show("执行失败")
                        }
                    }
                } finally {
                    // The dialog closes on success, failure or cancellation alike.
                    loadingDialog.dismiss()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reBind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }
}
