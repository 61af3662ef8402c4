/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface; showMsg shows the
 * page's text as a short Toast.
 */
package com.cydalin.drfoneapp.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsBridge {

    /**
     * Kept from construction so showMsg has a Context for the Toast.
     */
    private final Context context;

    public JsBridge(Context mContext, String pageType) {
        context = mContext;
    }


    @JavascriptInterface
    public void JsCallBack( int status, String email) {
        String toast = "Status:" + status + " Email:" + email;
    }

    @JavascriptInterface
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
