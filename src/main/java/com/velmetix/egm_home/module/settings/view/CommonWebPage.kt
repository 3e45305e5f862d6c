/*
 * Hosts one WebView, created in code and added to the container, for the page in its extras. http
 * and https links load inside the view while other schemes go to the system, and back steps
 * through the page history before leaving. The view is kept in a field so that back, share and
 * onDestroy can reach it.
 */
package com.velmetix.egm_home.module.settings.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.feedback.FeedbackHelper
import app.home.binding.HomeSettingWebBinding
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.extend.setWindowTransparent
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno

/**
 * Shows a web page (privacy policy, terms of use, H5 pages) in a WebView under a title bar with
 * back, share and feedback (the FAQ and contact screen). The page comes in the "url" extra, the
 * fixed title, if any, in "title"; without a fixed title the page's own title is shown.
 */
@RouterAnno(
    hostAndPath = "common/web"
)
class CommonWebPage : BaseActivity<BaseViewModel>() {

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
    }

    private lateinit var binding: HomeSettingWebBinding
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowTransparent(window)
        binding = HomeSettingWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(KEY_URL)
        // Without a url there is nothing to show, so the screen closes at once and none of the
        // views below are set up.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val title = intent.getStringExtra(KEY_TITLE)
        binding.titleText.text = title
        binding.backButton.setOnClickListener { onBackPressed() }
        // Shares the page now shown, falling back to the starting url while the WebView is not yet
        // created or reports none.
        binding.shareButton.setOnClickListener { sharePage(webView?.url ?: url) }
        binding.feedbackText.setOnClickListener { FeedbackHelper.openFeedback(this) }

        val web = WebView(this)
        binding.webviewContainer.addView(
            web,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return openOutside(request.url)
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                // title is the extra read in onCreate, so a fixed title is never replaced by the
                // page's own.
                if (title.isNullOrEmpty()) {
                    binding.titleText.text = pageTitle
                }
            }
        }
        webView = web
        web.loadUrl(url)
    }

    /**
     * http(s) links stay in the page; any other scheme (mailto:, market:, intent apps) goes to
     * the app that handles it, and is dropped when none does.
     */
    internal fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            return false
        }
        // A failed start, such as no app for the scheme, is only logged; true is still returned so
        // the WebView does not load the link itself.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun sharePage(url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        // The chooser is titled with whatever the title bar shows now, the fixed title or the
        // page's.
        startActivity(Intent.createChooser(intent, binding.titleText.text))
    }

    override fun onBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy and the field cleared, so back and share no longer
        // reach a destroyed view.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
