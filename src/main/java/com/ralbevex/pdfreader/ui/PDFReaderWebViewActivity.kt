/*
 * Opens a WebView with JavaScript on and loads the URL passed in the intent, titled from the
 * intent; newIntent builds that intent.
 */
package com.ralbevex.pdfreader.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a PDF (by its URL) in a WebView, with the given title.
 */
class PDFReaderWebViewActivity : Activity() {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /**
         * A null url or title is allowed and stored as a null extra.
         */
        fun newIntent(context: Context, url: String?, title: String?): Intent =
            Intent(context, PDFReaderWebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // Without a URL nothing is loaded.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }
}
