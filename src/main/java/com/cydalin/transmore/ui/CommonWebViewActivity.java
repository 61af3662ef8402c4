/*
 * Shows a web page whose address and optional title arrive as intent extras, with a close button
 * and back-key handling. initBinding inflates the binding that the other hooks read views from.
 * initViews checks the extras, styles the system bars and calls loadWebPage, which configures the
 * WebView and loads the stored url. handleBackKey lets the back key walk the WebView's history
 * first.
 */
package com.cydalin.transmore.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.DrFoneWebview;

import com.gyf.immersionbar.ImmersionBar;

import databinding.CommonWebViewBinding;

public class CommonWebViewActivity extends CommonBaseViewBindActivity<CommonWebViewBinding> implements View.OnClickListener{

    public String url;
    // Assigned by CommonWebViewActivity_ViewBinding; the screen itself reads its views from binding.
    public DrFoneWebview mDrFoneWebview;
    public ImageView mIvClose;
    public TextView mTitleBar;

    @Override
    public void initBinding() {
        binding = CommonWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing intent or an empty "xwalkview_url" extra closes the screen at once. The return
        // skips the bar styling and page load, so url is never loaded as null.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("xwalkview_url"))) {
            finish();
            return;
        } else {
            url = intent.getStringExtra("xwalkview_url");
            String title = intent.getStringExtra("xwalkview_title");
            // A missing or empty title falls back to the literal "Transmore".
            binding.titleView.setText(TextUtils.isEmpty(title) ? "Transmore" : title);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.f4f4f6)
                .barColor(R.color.f4f4f6)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.f4f4f6)
                .fitsSystemWindows(false)
                .statusBarColorTransform(R.color.transparent)
                .init();
        loadWebPage();
    }

    @Override
    public void initListeners() {
        binding.closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only a view whose id is iv_close finishes the activity; clicks from any other view are
        // ignored.
        if (vId == R.id.iv_close) {
            finish();
        }
    }

    public final void loadWebPage() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE together with clearing the cache makes each load fetch fresh content
        // rather than stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.clearCache(true);
        // expose this activity to page scripts
        binding.webView.addJavascriptInterface(this, "nativeMethod");

        binding.webView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
        binding.webView.loadUrl(url);

    }


    private boolean handleBackKey(View webView, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN means one press steps back once, not again on key release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                // return to html prev page
                binding.webView.goBack();
                return true;
            }
        }
        // Returning false when there is no page history lets the back key reach the activity's
        // normal handling.
        return false;
    }
}
