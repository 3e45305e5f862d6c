/*
 * Screens override viewModelClass to get a view model in onCreate, and read it through
 * requiredViewModel after super.onCreate. The locale is set before any subclass inflates.
 * disposables gathers the subscriptions tied to the screen. showLoading and hideLoading manage one
 * blocking dialog, which onDestroy also dismisses.
 */
package com.welvilio.face.base.view

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.BaseViewModel
import com.dordeno.mobile.component.utils.LocaleUtils
import io.reactivex.disposables.CompositeDisposable
import subscribe.SubscribePreferences
import java.util.Locale

/**
 * Base of the app's screens: applies the language saved in the settings, builds the view model
 * named by [viewModelClass] (none when it returns null), and disposes [disposables] when the
 * screen is destroyed.
 */
abstract class BaseActivity<VM : BaseViewModel?> : AppCompatActivity() {

    /**
     * This is null until onCreate, and always null when viewModelClass returns null.
     */
    protected var viewModel: VM? = null

    private val compositeDisposable = CompositeDisposable()

    private var loadingDialog: ProgressDialog? = null

    open fun viewModelClass(): Class<VM>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mbPreference = SubscribePreferences
        val setAppLanguage = mbPreference.getString("local_language", "")
        // The saved language is applied before the screen sets its content, so the inflated
        // layout uses the chosen locale. An empty value keeps the system locale. "zh" is split on
        // the stored country: "tw" gives Traditional Chinese and anything else gives Simplified.
        // Any other non-empty code falls back to US English.
        if (!TextUtils.isEmpty(setAppLanguage)) {
            when (setAppLanguage) {
                "ja", "jp" -> {
                    LocaleUtils.setLocale(this, Locale.JAPAN)
                }

                "ko", "kor" -> {
                    LocaleUtils.setLocale(this, Locale.KOREA)
                }

                "zh" -> {
                    // The country defaults to "zh" and is lowercased, so a stored "TW" also gives
                    // Traditional Chinese.
                    when (mbPreference.getString("local_country", "zh")
                        .lowercase(Locale.ROOT)) {
                        "tw" -> {
                            LocaleUtils.setLocale(this, Locale.TRADITIONAL_CHINESE)
                        }

                        else -> {
                            LocaleUtils.setLocale(this, Locale.SIMPLIFIED_CHINESE)
                        }
                    }
                }

                else -> {
                    LocaleUtils.setLocale(this, Locale.US)
                }
            }
        }
        // ViewModelProvider keys the model by class and keeps it across configuration changes, so
        // a rotated screen gets the same instance.
        viewModelClass()?.let {
            @Suppress("UNCHECKED_CAST")
            viewModel = ViewModelProvider(this)[it as Class<BaseViewModel>] as VM
        }
    }

    /**
     * Throws IllegalStateException when the screen declares no view model.
     */
    fun requiredViewModel(): VM = checkNotNull(viewModel) { "no view model: viewModelClass() returned null" }

    fun disposables(): CompositeDisposable = compositeDisposable

    fun context(): Context = this

    /** The screen itself, for the callers that need it as an activity (routing, resources). */
    fun getHostActivity(): AppCompatActivity = this

    fun showLoading() {
        // No dialog is shown on a finishing screen, and a second call while one shows does
        // nothing.
        if (isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = ProgressDialog(this).apply {
            // The dialog is not cancelable, so only hideLoading or onDestroy removes it.
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        // With no dialog shown, this does nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        // The dialog is dismissed before the screen goes, so it does not outlive its window.
        hideLoading()
        // Once disposed, the composite also disposes anything added to it later, so late
        // subscriptions end at once.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
