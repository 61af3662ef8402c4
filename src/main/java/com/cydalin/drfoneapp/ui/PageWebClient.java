/*
 * Tracks a WebView page load for its WebViewActivity. A page start marks the page as loading and
 * schedules a timeout check on the activity's handler. Finishing clears that flag and shows the
 * page unless an error was flagged. An error flags the activity and swaps in its error view.
 */
package com.cydalin.drfoneapp.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageWebClient
        extends WebViewClient
{
    /**
     * TimeoutCheckTask reads this flag, and if it is still true when the delayed check runs, it
     * reports the load through onReceivedError.
     */
    public boolean pageLoading = true;
    public final WebViewActivity webViewActivity;
    private TimeoutCheckTask timeoutCheck;

    public PageWebClient(WebViewActivity paramWebViewActivity)
    {
        this.webViewActivity = paramWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
        // A load that already reported an error keeps the error view instead of showing the page,
        // since only the retry button clears hasError.
        if ( this.webViewActivity.hasError == false )

            this.webViewActivity.showWebOnly();
        WebViewActivity.notifyPageDone(this.webViewActivity);
        this.pageLoading = false;
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        this.pageLoading = true;
        // Each page start posts a separate 5000 ms check. Any earlier pending check is removed first.
        if ( this.timeoutCheck != null )
            this.webViewActivity.handler.removeCallbacks(this.timeoutCheck);
        this.timeoutCheck = new TimeoutCheckTask(this);
        this.webViewActivity.handler.postDelayed(this.timeoutCheck, 5000L);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        this.webViewActivity.hasError = true;
        this.webViewActivity.showErrorView();
        WebViewActivity.notifyPageDone(this.webViewActivity);
    }
}
