/*
 * Shows a promotion page in a WebView, and shows an account page instead once the user is logged
 * in. onCreate takes the URL from the intent extra or from the stored preference. The first page
 * load happens in onCreateOptionsMenu through updateLoginState. Page script can call
 * showLoginDialog through the "javaObj" bridge to open the login screen for a result, and a
 * successful result reloads through updateLoginState with forceUpdate set.
 */
package com.cydalin.mobilego.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.account.login.LoginMainAct;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import app.mobile.core.account.AccountManager;
import lib.shared.core.net.GuideUtils;

public class PromotionActivity extends BaseActivity {
    public static final String URL_KEY = "URL";
    private static final int LOGIN_CODE = 1;
    private WebView mWebView;
    private String mUrl;
    private MenuItem mLoginItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_webview);
        initToolBar(this, R.string.promotion);
        // Callers such as the festival menu ad pass a URL here; without it the stored promotion
        // URL is used.
        mUrl = getIntent().getStringExtra(URL_KEY);
        if (mUrl == null) {
            mUrl = ProtocolPreferences.getPromotionUrl(mContext);
        }
        mWebView = findViewById(R.id.web_promotion);
        // Each link clicked inside the page loads in this same WebView rather than being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach this object under the name "javaObj"; only methods annotated with
        // JavascriptInterface are callable from script.
        mWebView.addJavascriptInterface(
                new JavaScriptObject(this), "javaObj");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_promotion_web, menu);
        mLoginItem = menu.findItem(R.id.menu_user);
        // onCreate loads nothing, so the first page appears only once the options menu has been
        // created.
        updateLoginState(mLoginItem, false);
        return true;
    }


    /**
     * The menu item is enabled only when logged in. Logged-in users get the account URL built by
     * GuideUtils, with forceUpdate passed through; everyone else gets mUrl.
     */
    private void updateLoginState(MenuItem item, boolean forceUpdate) {

        // Reloads the account before checking it, so a login completed in the login activity is
        // seen here.
        AccountManager.getInstance().loadAccount(this);
        boolean logined = AccountManager.getInstance().isLoggedIn(this);
        if (item != null) {
            item.setEnabled(logined);
        }

        if (logined) {
            String url = GuideUtils.buildAccountUrl(mContext, 2, forceUpdate);
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen started with LOGIN_CODE reloads the page.
        if (requestCode == LOGIN_CODE && resultCode == RESULT_OK) {
            updateLoginState(mLoginItem, true);
        }
    }

    /**
     * Keeps the hosting Activity so the result of the login screen comes back to that activity's
     * onActivityResult.
     */
    public static class JavaScriptObject {
        public Activity mContext;

        public JavaScriptObject(Activity context) {
            this.mContext = context;
        }


        @JavascriptInterface
        public void showLoginDialog(String str) {

            Intent intent = new Intent(mContext, LoginMainAct.class);
            intent.putExtra("REQUEST_LOGIN", true);
            // The request code matches the check in onActivityResult, which reloads the page after
            // a successful login.
            mContext.startActivityForResult(intent, LOGIN_CODE);
        }
    }

}
