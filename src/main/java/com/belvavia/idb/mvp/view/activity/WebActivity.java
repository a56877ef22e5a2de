package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;

import com.belvavia.idb.common.js.JavaScriptInterface;

/**
 * A web page titled by the "title" extra that loads the "url" extra; the page can call the app
 * through JavaScriptInterface.
 */
public class WebActivity extends BrowserActivity {

    @Override
    protected void load(Intent intent) {
        if (intent.getStringExtra("title") != null) {
            setTitle(intent.getStringExtra("title"));
        }
        new JavaScriptInterface(mWebView);
        mWebView.loadUrl(intent.getStringExtra("url"));
    }
}
