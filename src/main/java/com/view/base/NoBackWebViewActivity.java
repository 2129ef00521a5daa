package com.view.base;

import android.content.Context;
import android.content.Intent;

/**
 * A web page that the back key does not leave: the page itself must close it (a bridge call).
 */
public class NoBackWebViewActivity extends CommonHybridActicity {

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, NoBackWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isTitleBarShow", "false");
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
