/*
 * Methods annotated @JavascriptInterface can be called from page JavaScript once an instance is
 * added to a WebView. showMsg turns the given text into a short toast using the stored context.
 */
package com.cydalin.drfoneapp.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebJsBridge {

    private final Context context;

    public WebJsBridge(Context context, String url) {
        this.context = context;
    }

    @JavascriptInterface
    public void JsCallBack(int status,String message) {
        String email = "Status:" + status + " Email:" + message;
    }

    @JavascriptInterface
    public void showMsg(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
