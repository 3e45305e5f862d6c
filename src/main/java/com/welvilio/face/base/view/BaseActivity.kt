package com.welvilio.face.base.view

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's screens: builds the view model named by [viewModelClass] (none when it returns
 * null), and disposes [disposables] when the screen is destroyed.
 */
abstract class BaseActivity<VM : BaseViewModel?> : AppCompatActivity() {

    protected var viewModel: VM? = null

    private val compositeDisposable = CompositeDisposable()

    private var loadingDialog: ProgressDialog? = null

    open fun viewModelClass(): Class<VM>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelClass()?.let {
            @Suppress("UNCHECKED_CAST")
            viewModel = ViewModelProvider(this)[it as Class<BaseViewModel>] as VM
        }
    }

    fun requiredViewModel(): VM = checkNotNull(viewModel) { "no view model: viewModelClass() returned null" }

    fun disposables(): CompositeDisposable = compositeDisposable

    fun context(): Context = this

    /** The screen itself, for the callers that need it as an activity (routing, resources). */
    fun getHostActivity(): AppCompatActivity = this

    fun showLoading() {
        if (isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = ProgressDialog(this).apply {
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        hideLoading()
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
