/*
 * Loads one of several remote pages into a WebView, chosen by the "type" intent extra, and exposes
 * a JavaScript bridge named "Android". When loading fails or stalls, it swaps in an error layout
 * with a retry button. onCreate builds the toolbar container and replaces the inline URL defaults
 * with string resources, then configures and loads the WebView. The webViewClient, the handler and
 * the errorOccurred flag work together. A page start arms a five-second timeout, an error or that
 * timeout shows the error view, and a finish with no error removes it.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.utils.WebJsBridge;
import com.cydalin.drfoneapp.view.ToolbarOverlay;

public class WebViewActivity extends AppCompatActivity {

    private String type;
    private String backupUrl = "https://app.example/backup.html";
    private String cloneUrl = "https://app.example/clone.html";
    private String mirrorUrl = "https://app.example/mirror.html";
    private String recoveryUrl = "https://app.example/recovery.html";
    private String rootUrl = "https://app.example/root.html";
    private String transferUrl = "https://app.example/transfer.html";
    private WebSettings webSettings;
    private WebView webView;
    boolean showingError;
    boolean errorOccurred = false;
    private View errorView;
    private String currentUrl;
    private Toolbar toolbar;
    private ToolbarOverlay toolbarContainer;

    /**
     * Maps the type extra to a URL and, for known types, sets the activity title as a side effect.
     * A null, empty or unknown type returns recoveryUrl without touching the title. "eraser" gets
     * a literal title but still loads recoveryUrl. For example, "backup" sets the backup title and
     * returns backupUrl.
     */
    private String resolveUrl(String type) {
        if (TextUtils.isEmpty(type))
            return recoveryUrl;
        switch (type) {
            case "clone":
                setTitle(getString(R.string.main_clone));
                return cloneUrl;
            case "backup":
                setTitle(getString(R.string.main_backup));
                return backupUrl;
            case "transfer":
                setTitle(getString(R.string.main_transfer));
                return transferUrl;
            case "mirror":
                setTitle(getString(R.string.main_mirror));
                return mirrorUrl;
            case "root":
                setTitle(getString(R.string.main_root));
                return rootUrl;
            case "recovery":
                setTitle(getString(R.string.deep_recovery_title));
                return recoveryUrl;
            case "eraser":
                setTitle("Eraser");
                return recoveryUrl;

            default:
                return recoveryUrl;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupToolbar(R.layout.activity_web_view);
        initUrls();
        initWebView();
    }

    /**
     * Must run before initWebView, because resolveUrl reads these fields. Each assignment
     * overwrites the inline default with a string resource.
     */
    private void initUrls() {
        recoveryUrl = getString(R.string.Recovery);
        transferUrl = getString(R.string.Transfer);
        cloneUrl = getString(R.string.Clone);
        rootUrl = getString(R.string.root);
        backupUrl = getString(R.string.backup);
        mirrorUrl = getString(R.string.Mirror);
    }

    /**
     * Wraps the given layout in a ToolbarOverlay and makes that container the content view,
     * replacing what initLayout set. The title colour is applied only on API 23 and later, because
     * Context.getColor(int) exists only from that level.
     */
    protected void setupToolbar(int viewId) {
        toolbarContainer = new ToolbarOverlay(this, viewId);
        toolbar = toolbarContainer.getToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            toolbar.setTitleTextColor(getColor(R.color.dark_87_text));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back);
        setContentView(toolbarContainer.getContainer());
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsRelative(0, 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initLayout() {
        setContentView(R.layout.activity_web_view);
    }


    /**
     * The type extra is read only here, so the bridge and the URL come from the same value.
     * JavaScript must be enabled for the page to call the "Android" interface. The client is
     * attached before loadUrl so that the first page start already arms the timeout.
     */
    protected void initWebView() {
        webView = findViewById(R.id.webview);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getStringExtra("type");
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        WebJsBridge webAppInterface = new WebJsBridge(WebViewActivity.this, type);
        webView.addJavascriptInterface(webAppInterface, "Android");

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        currentUrl = resolveUrl(type);
        onPageReady();
        webView.loadUrl(currentUrl);
    }

    protected void showErrorView() {
        // Removes every child of the WebView's parent except the last. The error view then goes in
        // at index 0 at full size, so repeated errors never stack more than one error view.
        LinearLayout rootView = (LinearLayout) webView.getParent();
        createErrorView();
        while (rootView.getChildCount() > 1) {
            rootView.removeViewAt(0);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(errorView, 0, params);
        showingError = true;
        findViewById(R.id.iv_ad).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
    }

    protected void hideErrorView() {
        // Keeping only the last child drops the error view added by showErrorView. The ad and
        // close views stay hidden in both states.
        LinearLayout rootView = (LinearLayout) webView.getParent();
        showingError = false;
        while (rootView.getChildCount() > 1) {
            rootView.removeViewAt(0);
        }
        findViewById(R.id.iv_ad).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorOccurred = true;
            showErrorView();
            onPageClosed();
        }

        boolean loading = true;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finish that follows an error leaves the error view in place. errorOccurred is
            // cleared only by the retry button.
            if (!errorOccurred)
                hideErrorView();
            onPageClosed();

            loading = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = true;
            // Treat a page that is still loading after 5 seconds as failed
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (loading) {
                        // The timeout reuses the error callback with a null view and empty
                        // strings. Those arguments are not read, so it acts like a real load
                        // error.
                        onReceivedError(null, 0, "", "");
                    }
                }
            };
            // Clearing all pending callbacks first means only the latest page start's timeout can
            // fire. A redirect or reload restarts the five-second window.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(run, 5000);
        }

    };

    /**
     * Inflates the error layout once and reuses it. Retry clears errorOccurred before reloading,
     * so the next clean finish hides the view. Setting even a null click listener makes the view
     * clickable, so taps do not reach the views behind it.
     */
    protected void createErrorView() {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.activity_network_error, null);
            errorView.findViewById(R.id.online_error_btn_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorOccurred = false;
                    webView.reload();
                }
            });
            errorView.setOnClickListener(null);
        }
    }

    Handler handler = new Handler();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled only on key release, where it finishes the activity. The event is still
        // passed to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onPageClosed();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing handler callbacks stops a pending timeout from touching views after
        // destruction. The WebView is detached from its clients and blanked before it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    private void onPageReady() {

    }

    private void onPageClosed() {

    }
}
