/*
 * Shows a help page in a WebView, picking the page once in onCreate: a logged-in account gets the
 * address from GuideUtils.buildUrl, anyone else gets homeUrl. Every page the user opens stays in
 * the WebView's history, so the back key steps back through those pages before it leaves the
 * activity.
 */
package com.cydalin.mobilego.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.mobile.core.account.AccountManager;
import lib.shared.core.net.GuideUtils;

public class MvpMobileExpertActivity extends BaseActivity {
    public WebView webView;
    public final String homeUrl = "https://www.help.example/answers#mga";
    public final String answersPath = "/answers";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_mobileexpert);
        initToolBar(this, R.string.main_mobile_pros);
        webView = findViewById(R.id.wb_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every link is left for this same WebView to load itself. This keeps all
        // navigation in its history, so the back key can walk it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // The account is loaded before isLoggedIn is asked, and that answer alone decides which of
        // the two addresses opens.
        AccountManager.getInstance().loadAccount(this);
        if (AccountManager.getInstance().isLoggedIn(this)) {
            webView.loadUrl(GuideUtils.buildUrl(mContext, 1));
        }else {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   //表示按返回键时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        // Other keys, and a back press with no earlier page, get the default handling, so back
        // then closes the activity.
        return super.onKeyDown(keyCode, event);
    }

}
