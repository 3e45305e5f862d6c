/*
 * Each time the view is created, onCreateViewModel is called again and observeViewModel binds the
 * result to the views; the old view's subscriptions are cleared in onDestroyView.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Fragment with a view model: once the view exists, mViewModel comes from onCreateViewModel() and
 * observeViewModel() wires it to the views. Subscriptions added to mDisposables end with the view.
 */
abstract class BaseVMFragment<VM : ViewModel>(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * Null until the first onViewCreated.
     */
    protected var mViewModel: VM? = null

    protected val mDisposables = CompositeDisposable()

    abstract fun onCreateViewModel(): VM

    @CallSuper
    open fun observeViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = onCreateViewModel()
        observeViewModel()
    }

    override fun onDestroyView() {
        // clear, not dispose, leaves the container usable for the next view when the fragment
        // returns from the back stack.
        mDisposables.clear()
        super.onDestroyView()
    }
}
