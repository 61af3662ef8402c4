package com.cydalin.cydalor.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cydalin.cydalor.R;

import app.common.log.Logger;
import base.app.monitor.permission.ServiceUtils;

public class WebActivity extends BaseActivity {

   public WebActivity() {
      super();
   }

   @SuppressLint("JavascriptInterface")
   @Override
   public void initView() {
      final int mTitle = this.getIntent().getIntExtra("Key_title", R.string.blank);
      String url = this.getIntent().getStringExtra("Key_url");
      this.setupToolbar(this, getString(mTitle));
      Logger.d(this.getActivityName(), "request url:" + url);
      WebView webView = findViewById(R.id.webView);
      WebSettings mWebSettings = webView == null ? null : webView.getSettings();
      if (mWebSettings != null) {
         mWebSettings.setJavaScriptEnabled(true);
      }
      if (mWebSettings != null) {
         mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      }
      WebView webViewForCache = findViewById(R.id.webView);
      if (webViewForCache != null) {
         webViewForCache.clearCache(true);
      }
      WebView webViewForClient = findViewById(R.id.webView);
      if (webViewForClient != null) {
         webViewForClient.setWebViewClient(new WebActivity.SslWebViewClient());
      }

      WebView webViewForChrome = findViewById(R.id.webView);
      if (webViewForChrome != null) {
         webViewForChrome.setWebChromeClient(new WebActivity.ProgressChromeClient());
      }

      WebView webViewForJs = findViewById(R.id.webView);
      if (webViewForJs != null) {
         webViewForJs.addJavascriptInterface(this, "nativeMethod");
      }

      WebView webViewForKeys = findViewById(R.id.webView);
      if (webViewForKeys != null) {
         webViewForKeys.setOnKeyListener((v, keyCode, event) -> onWebViewKey(this, v, keyCode, event));
      }

      ((WebView) findViewById(R.id.webView)).loadUrl(url);
   }

   @Override
   public void initData() {
   }

   @JavascriptInterface
   public final void clickBatteryPermission() {
      this.runOnUiThread(new Runnable() {
         public final void run() {
            ServiceUtils.requestIgnoreBattery(WebActivity.this);
         }
      });
   }

   @JavascriptInterface
   public final void clickNotifyPermission() {
      this.runOnUiThread(new Runnable() {
         public final void run() {
            Intent intent = new Intent();
            intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            WebActivity.this.startActivity(intent);
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.wutsapper_activity_web;
   }

   @Override
   public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (((WebView) this.findViewById(R.id.webView)).canGoBack()) {
            ((WebView) this.findViewById(R.id.webView)).goBack();
         } else {
            this.finish();
         }
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   // Lets the web view step back through its history on the back key.
   private static final boolean onWebViewKey(WebActivity activity, View v, int keyCode, KeyEvent event) {
      Logger.debug("setOnKeyListener keyCode:" + keyCode);
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView currentView = activity.findViewById(R.id.webView);
            if (currentView.canGoBack()) {
               WebView backView = activity.findViewById(R.id.webView);
               if (backView != null) {
                  backView.goBack();
               }
               return true;
            }
         }
      }
      return false;
   }

   private final class SslWebViewClient extends WebViewClient {

      public final void handleSslError(Context context, SslErrorHandler handler) {
         if (context instanceof Activity) {
            handler.cancel();
         } else {
            try {
               showDialog(getString(R.string.lbNetworkSSLError), getString(R.string.btn_continue), getString(R.string.ok), it -> onContinueClicked(handler, WebActivity.this, it), it -> onCancelClicked(handler, WebActivity.this, it));
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setMessage(R.string.lbNetworkSSLError);
               builder.setPositiveButton("continue", (dialog, which) -> onPositiveButton(dialog, which));
               builder.setNegativeButton("cancel", (dialog, which) -> onNegativeButton(dialog, which));
               builder.create().show();
            } catch (Exception ignored) {
               ;
            }
         }
      }

      private final void onContinueClicked(SslErrorHandler handler, WebActivity activity, View it) {
         handler.proceed();
         if (activity.getDialog() != null) {
            Dialog dialog = activity.getDialog();
            dialog.dismiss();
         }
      }

      private final void onCancelClicked(SslErrorHandler handler, WebActivity activity, View it) {
         handler.cancel();
         if (activity.getDialog() != null) {
            Dialog dialog = activity.getDialog();
            dialog.dismiss();
         }
      }

      private final void onPositiveButton(DialogInterface dialog, int which) {
      }

      private final void onNegativeButton(DialogInterface dialog, int which) {
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
         this.handleSslError(WebActivity.this, handler);
      }

      public SslWebViewClient() {
         super();
      }
   }

   private final class ProgressChromeClient extends WebChromeClient {

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
         super.onProgressChanged(view, newProgress);
         if (newProgress == 100) {
            ((ProgressBar) WebActivity.this.findViewById(R.id.progressBar1)).setVisibility(View.GONE);
         } else {
            ((ProgressBar) WebActivity.this.findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
            ((ProgressBar) WebActivity.this.findViewById(R.id.progressBar1)).setProgress(newProgress);
         }
      }

      public ProgressChromeClient() {
         super();
      }
   }
}
