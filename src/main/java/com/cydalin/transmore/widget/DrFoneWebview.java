/*
 * Records whether the user has pressed on this web view since the last page load, and uses that
 * flag to decide how link navigations are handled. onTouchEvent sets the flag on each finger-down.
 * Every load, post and reload method passes its URL to onUrlChanged, which clears the flag unless
 * the URL is a javascript: one. setWebViewClient wraps any client in WebViewClientInterceptor,
 * which asks the wrapped client first. If that client declines and the flag is set, the URL is
 * loaded through this view's own loadUrl, which clears the flag again.
 */
package com.cydalin.transmore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class DrFoneWebview extends WebView {

    /**
     * Set only on ACTION_DOWN and cleared by resetTouched; it is public, so outside code can also
     * change it directly.
     */
    public boolean touched;

    public DrFoneWebview(Context context) {
        super(context);
    }

    public DrFoneWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrFoneWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void onUrlChanged(String toUrl) {

        // javascript: URLs run script in the current page rather than opening a new one, so they
        // leave the flag as is; a null or empty URL falls through and clears it.
        if(!TextUtils.isEmpty(toUrl) && toUrl.startsWith("javascript:")) {
            return;
        } else{
            resetTouched();
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        onUrlChanged(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        onUrlChanged(url);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        // No URL is passed in here, so the URL the view reports after the call decides whether the
        // flag is cleared.
        onUrlChanged(getUrl());
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data,
                                          String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        onUrlChanged(getUrl());
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        onUrlChanged(url) ;
    }

    @Override
    public void reload() {
        super.reload();
        onUrlChanged(getUrl());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Only the first touch of a gesture sets the flag; moves and lifts leave it unchanged, and
        // every event still goes to the normal WebView handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touched = true;
        }
        return super.onTouchEvent(event);
    }


    public boolean isTouched(){
        return touched;
    }

    public void resetTouched(){
        touched = false;
    }


    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client, null included, is wrapped, so the framework only ever sees the
        // interceptor.
        super.setWebViewClient(new com.cydalin.transmore.widget.DrFoneWebview.WebViewClientInterceptor(client));
    }


    class WebViewClientInterceptor extends WebViewClient {

        /**
         * Null when setWebViewClient(null) was called; the interceptor then falls back to the base
         * WebViewClient behaviour alone.
         */
        private WebViewClient webViewClient;

        WebViewClientInterceptor(WebViewClient webViewClient){
            this.webViewClient = webViewClient;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean hasOverride = false;
            if(webViewClient != null){
                hasOverride = webViewClient.shouldOverrideUrlLoading(view, url);
            }
            // Example: the wrapped client returns false and the user has tapped since the last
            // load, so the URL goes to the outer loadUrl, which resets touched, and returning true
            // stops WebView from loading it a second time.
            if(hasOverride){
                return true;
            } else if(!isTouched()){
                return super.shouldOverrideUrlLoading(view, url);
            } else{
                loadUrl(url);
                return true;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {

            boolean hasOverride = false;
            if(webViewClient != null){
                hasOverride = webViewClient.shouldOverrideUrlLoading(view, request);
            }
            if(hasOverride){
                return true;
            } else if(!isTouched()){
                // Same decision as the String overload, with the URL taken from the request.
                return super.shouldOverrideUrlLoading(view, request);
            } else{
                loadUrl(request.getUrl().toString());
                return true;
            }
        }
    }

}
