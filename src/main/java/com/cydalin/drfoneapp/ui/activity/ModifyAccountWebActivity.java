/*
 * Shows an account web page from the URL and TITLE extras in a WebView with JavaScript on, and
 * reports what the page did through the activity result. The page reaches the activity through two
 * bridge objects. "external" takes WSClientFunction payloads that either close the page or mark a
 * deletion, and "PadLoginState" exposes logout. A deletion or a logout sets RESULT_OK, which the
 * caller treats as the signal to log out locally; a cancel or the close button leaves the default
 * result.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding2.ModifyAccountWebBinding;
import app.device2.DeviceInfo2;
import app.util3.Logger;

import com.cydalin.drfoneapp.R;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import kotlin.text.StringsKt;

public final class ModifyAccountWebActivity extends CommonBaseViewBindActivity<ModifyAccountWebBinding> {

    /**
     * Adds nothing over WebViewClient, but setting any client keeps page navigation inside this
     * WebView.
     */
    public final class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return super.shouldOverrideKeyEvent(webView, keyEvent);
        }
    }

    /** Receives calls from the account page's "external" JavaScript object. */
    public final class AccountJsBridge {
        /**
         * The callbacks that WSClientFunction chooses between. It is set once, at construction.
         */
        public final DeletedAccountListener listener;

        public AccountJsBridge(DeletedAccountListener onDeletedAccountListener) {
            this.listener = onDeletedAccountListener;
        }

        @JavascriptInterface
        public final void WSClientFunction(String params) {
            // Only payloads that contain "closePage":"ok" count as cancel. Every other
            // payload is taken as a deletion.
            boolean isCancel = StringsKt.contains(params, "\"closePage\":\"ok\"", false);
            Logger.info("isCancel = " + isCancel + " " + params);
            if (isCancel) {
                this.listener.onCancel();
            } else {
                this.listener.onDeleted();
            }
        }
    }

    public interface DeletedAccountListener {
        void onDeleted();

        void onCancel();
    }

    /**
     * Bridge for the page's logout call. setupWebView passes a Runnable that finishes this screen
     * with RESULT_OK.
     */
    public final class LogoutJsBridge {
        public final Runnable runnable;

        public LogoutJsBridge(Runnable runnable) {
            this.runnable = runnable;
        }

        @JavascriptInterface
        public final void logout() {
            Logger.info("logout");
            this.runnable.run();
        }
    }

    public static final Companion companion = new Companion();

    /**
     * The close button finishes without setting a result. The caller therefore sees the default
     * cancelled result, unless onDeleted has already set RESULT_OK.
     */
    public static final void onCloseClicked(ModifyAccountWebActivity modifyAccountWebActivity, View view) {
        modifyAccountWebActivity.finish();
    }

    /**
     * The isFinishing check stops a repeated logout call from setting the result and finishing a
     * second time.
     */
    public static final void finishWithResult(ModifyAccountWebActivity modifyAccountWebActivity) {
        if (!modifyAccountWebActivity.isFinishing()) {
            modifyAccountWebActivity.setResult(RESULT_OK);
            modifyAccountWebActivity.finish();
        }
    }

    /**
     * Must run before loadUrl so that both bridges exist when the page's scripts run. onDeleted
     * only records RESULT_OK and leaves the page open; the caller gets that result when the page
     * later closes, logs out, or the user presses close. onCancel finishes without touching the
     * result.
     */
    public final void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new PageWebViewClient());
        binding.webView.addJavascriptInterface(new AccountJsBridge(new DeletedAccountListener() {
            @Override
            public void onDeleted() {
                Logger.info("on deleted");
                ModifyAccountWebActivity.this.setResult(RESULT_OK);
            }

            @Override
            public void onCancel() {
                Logger.info("on cancel");
                ModifyAccountWebActivity.this.finish();
            }
        }), "external");
        binding.webView.addJavascriptInterface(new LogoutJsBridge(() -> finishWithResult(this)), "PadLoginState");
    }

    @Override
    public void initBinding() {
        this.binding = ModifyAccountWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(view -> onCloseClicked(this, view));
    }

    @Override
    public void initViews() {
        // TITLE falls back to the app name.
        String stringExtra = getIntent().getStringExtra("TITLE");
        if (stringExtra == null) {
            stringExtra = getString(R.string.app_name);
        }
        binding.titleText.setText(stringExtra);
        WebView webView = binding.webView;
        String stringExtra2 = getIntent().getStringExtra("URL");
        Logger.info("unregister url: " + stringExtra2);
        // A missing URL throws in debug builds and quietly closes the screen in release builds.
        if (stringExtra2 != null) {
            setupWebView();
            binding.webView.loadUrl(stringExtra2);
        } else if (DeviceInfo2.isDebugBuild()) {
            throw new RuntimeException("null of url");
        } else {
            finish();
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
