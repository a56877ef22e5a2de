/*
 * Shows one web page in a WebView under a toolbar. initView sets up the toolbar and a
 * JavaScript-enabled WebView, then load opens the address taken from the intent. The up arrow
 * closes the page, and the back key first walks back through the WebView's history before leaving.
 * Subclasses can override load to choose what to open.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.config.MyKey;

/**
 * A web page under a toolbar; it loads the KEY_BROWSER_URL extra and keeps links inside.
 */
public class BrowserActivity extends BaseActivity implements Statusable {
    protected WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView(Intent intent) {
        setSupportActionBar((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open in this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        load(intent);
    }

    protected void load(Intent intent) {
        mWebView.loadUrl(intent.getStringExtra(MyKey.KEY_BROWSER_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited here first, and closes the activity only on the
        // first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
