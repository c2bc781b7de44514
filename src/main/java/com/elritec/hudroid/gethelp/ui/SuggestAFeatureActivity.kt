/*
 * Shows a web page in a WebView inside an activity whose action bar has up navigation, and swaps
 * in a progress bar while a page loads. onCreate sets up the action bar and WebView settings and
 * attaches the client. Each onResume then loads the target URL, sending the token of mUser, if
 * any, as a request header. Back presses step through WebView history before they close the
 * activity.
 */
package com.elritec.hudroid.gethelp.ui

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.elritec.hudroid.R
import com.elritec.hudroid.core.ui.BaseActivity

private val TARGET_URL = "https://www.sportsvideo.example/zendesk/login"

class SuggestAFeatureActivity : BaseActivity() {
    private val mAppseeWrapper: com.elritec.hudroid.core.thirdparty.AppseeWrapper by com.elritec.base.di.Injections.inject()
    override fun getLayoutId() = R.layout.activity_suggest_a_feature

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.let { initActionBar(it) }
        initWebView()
    }

    private val customWebViewClient = object : WebViewClient() {

        // When hide is true, a page is loading, so the progress bar shows and the WebView is gone;
        // false reverses both. The ?.apply skips a view if findViewById returns null.
        fun changeViews(hide: Boolean) {
            findViewById<ProgressBar>(R.id.progressbar_suggest_feature)?.apply {
                visibility = if (hide) View.VISIBLE else View.GONE
            }

            findViewById<WebView>(R.id.webview_suggest_feature)?.apply {
                visibility = if (!hide) View.VISIBLE else View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            changeViews(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            changeViews(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the activity reloads the start page with a
        // fresh header.
        findViewById<WebView>(R.id.webview_suggest_feature).loadUrl(TARGET_URL, mapOf("hudl-authtoken" to mUser?.token))
    }

    override fun onBackPressed() {
//        If the webView can go back, and the webView exists, go back
        if (findViewById<WebView>(R.id.webview_suggest_feature)?.canGoBack() == true) {
            findViewById<WebView>(R.id.webview_suggest_feature).goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun initActionBar(actionbar: ActionBar) {
        actionbar.setTitle(R.string.help_feedback_suggest_feature_main)
        actionbar.setHomeButtonEnabled(true)
        actionbar.setDisplayHomeAsUpEnabled(true)
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.webview_suggest_feature)
        val webSettings : WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        // Appends an identifying suffix to the WebView's default user agent.
        webSettings.userAgentString = webSettings.userAgentString + " com.elritec.hudroid.webView"
        webSettings.domStorageEnabled = true
        // The client is attached in onCreate, before onResume's loadUrl, so onPageStarted and
        // onPageFinished drive the progress swap from the first load.
        findViewById<WebView>(R.id.webview_suggest_feature).webViewClient = customWebViewClient
        mAppseeWrapper.markViewAsSensitive(findViewById<WebView>(R.id.webview_suggest_feature))
    }
}
