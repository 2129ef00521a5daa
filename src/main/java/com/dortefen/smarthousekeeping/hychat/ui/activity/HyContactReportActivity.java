/*
 * Loads the report page given by extra_url and waits on the default EventBus for a
 * ContactReportEvent, which it takes as the signal to close. The event is posted elsewhere, and
 * registration lasts until onDestroy.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.smarthousekeeping.hychat.eventbus.ContactReportEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The report page of a customer (extra_url); it closes once the report is sent. */
public class HyContactReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Keeps link navigation inside this web view instead of handing links to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("extra_url");
        // Without the extra the view stays blank, but the screen still waits for the event.
        if (url != null) {
            webView.loadUrl(url);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSucceed(ContactReportEvent event) {
        finish();
    }
}
