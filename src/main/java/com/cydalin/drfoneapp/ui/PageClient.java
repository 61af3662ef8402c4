/*
 * Drives the activity's views from WebView load events: each start arms a five-second timeout on
 * the activity's handler, an error shows the error view, and a finish shows the web view unless an
 * error was flagged. Errors and finishes both call notifyPageDone.
 */
package com.cydalin.drfoneapp.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageClient extends WebViewClient {

  private final WebViewActivity activity;
  /**
   * Read by the timeout task; only a finished page clears it.
   */
  public boolean loading = true;
  private PageTimeoutTask timeoutTask;

  public PageClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    activity.hasError = true;
    activity.showErrorView();
    WebViewActivity.notifyPageDone(activity);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    loading = true;
    // An earlier pending check is removed, so only the latest start can time out.
    if (timeoutTask != null) activity.handler.removeCallbacks(timeoutTask);
    timeoutTask = new PageTimeoutTask(this);
    activity.handler.postDelayed(timeoutTask, 5 * 1000);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (!activity.hasError) activity.showWebOnly();
    WebViewActivity.notifyPageDone(activity);
    loading = false;
  }
}
