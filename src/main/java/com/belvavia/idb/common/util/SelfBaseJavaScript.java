/*
 * A subclass passes its own class as type, because methods are looked up on type but invoked on
 * this object. A method matches when its name is equal and its first parameter is WebResponse.
 */
package com.belvavia.idb.common.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

/**
 * The bridge between a web page and a subclass's public methods. It registers itself with the
 * WebView as "app"; the page calls app.call(method, argument, callback) and the subclass's public
 * method of that name runs on the main thread with a WebResponse (and the argument, when it takes
 * one). WebResponse.callBack(success, data) calls the page's function named callback with
 * success and data as JSON.
 */
public class SelfBaseJavaScript {
    protected Context context;
    protected WebView webView;
    private final Class<?> type;

    public SelfBaseJavaScript(WebView webView, Class<?> type) {
        this.webView = webView;
        this.context = webView.getContext();
        this.type = type;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "app");
    }

    @JavascriptInterface
    public void call(final String method, final String argument, final String callback) {
        // Page calls arrive on a JavaScript bridge thread. Posting to the WebView runs the lookup,
        // and the later loadUrl, on the main thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebResponse response = new WebResponse(callback);
                // getMethods() lists only public methods, inherited ones included. The first match
                // by name runs and ends the search, so overloads are not told apart.
                for (Method m : type.getMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    if (m.getName().equals(method) && params.length > 0 && params[0] == WebResponse.class) {
                        try {
                            // A method with more than one parameter gets the argument string as
                            // its second. A different parameter count makes invoke throw, which is
                            // reported as a failure.
                            m.invoke(SelfBaseJavaScript.this, params.length == 1 ? new Object[]{response} : new Object[]{response, argument});
                        } catch (Exception e) {
                            // invoke wraps whatever the method throws, so getCause() gives the
                            // method's own exception. A failure with no cause is reported as
                            // "null".
                            response.callBack(false, String.valueOf(e.getCause()));
                        }
                        return;
                    }
                }
                response.callBack(false, "no method " + method);
            }
        });
    }

    public class WebResponse {
        private final String callback;

        WebResponse(String callback) {
            this.callback = callback;
        }

        public void callBack(boolean success, Object data) {
            // Example: callback "done" with callBack(true, "ok") loads javascript:done(true,"ok"),
            // because fastjson writes a string quoted.
            webView.loadUrl("javascript:" + callback + "(" + success + "," + JSON.toJSONString(data) + ")");
        }
    }
}
