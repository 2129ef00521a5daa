/*
 * Shows a page in a plain web view, titled from extra_title and loaded from extra_url. It
 * subscribes to nothing, so it closes only through normal navigation.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** The chat module's browser: extra_title as the title, extra_url in a web view. */
public class HyGmacsWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("extra_url");
        // A missing url leaves an empty page under the title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
