/*
 * Shows a help page in a WebView, chosen from the launching intent's type extra, and swaps an
 * error screen in and out in front of it. onCreate sets the layout and wraps it with a toolbar. It
 * then replaces the default page addresses with string resources, and finally configures the
 * WebView and loads the page. PageWebClient and its TimeoutCheckTask report back through hasError,
 * showWebOnly, showErrorView and notifyPageDone, and share this activity's handler. The WebView's
 * parent LinearLayout is expected to hold the WebView as its last child, with at most one error
 * view placed before it.
 */
package com.cydalin.drfoneapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydalin.drfone.common.R$string;
import com.cydalin.drfoneapp.R$color;
import com.cydalin.drfoneapp.R$drawable;
import com.cydalin.drfoneapp.R$id;
import com.cydalin.drfoneapp.R$layout;
import com.cydalin.drfoneapp.utils.CommonJsInterface;
import com.cydalin.drfoneapp.view.ToolbarHelper;

public class WebViewActivity extends AppCompatActivity{
    private WebView  webview;
    private String url;
    /**
     * These are defaults only: loadLocalizedUrls overwrites all six from string resources in
     * onCreate before getUrlForType reads them.
     */
    private String backup = "https://help.example/backup.html";
    private String Clone = "https://help.example/clone.html";
    private String Mirror = "https://help.example/mirror.html";
    private String Recovery = "https://help.example/recovery.html";
    private String root = "https://help.example/root.html";
    private String Transfer = "https://help.example/transfer.html";
    private WebSettings mWebSettings;
    private String type;
    /**
     * PageWebClient sets this on a load error or timeout, and only the retry button clears it.
     * While it is set, onPageFinished leaves the error view in place.
     */
    public boolean hasError = false;

    public WebViewClient webViewClient;
    public Handler handler;
    { webViewClient = new PageWebClient(this);
        handler = new Handler();
    }
    public static WebView getWebView(WebViewActivity  webViewActivity)
    {
        return webViewActivity.webview;
    }

    public static void notifyPageDone(WebViewActivity webViewActivity)
    {
        webViewActivity.onBeforeExit();
    }

    public final void  onBeforeExit() {
    }

    public boolean showingError;
    public void showWebOnly()
    {

        {
            LinearLayout  parent =(LinearLayout)  getWebView(this).getParent();
            showingError = false;
            // Removes every child except the last one, so the WebView must be the parent's last
            // child. When only the WebView is present, the loop does nothing.
            while ( parent.getChildCount() > 1)
            {

                parent.removeViewAt(0);
            }

            findViewById(R$id.iv_ad).setVisibility(View.GONE);
            findViewById(R$id.iv_close).setVisibility(View.GONE);
        }
    }
    private View mErrorView;

    public void ensureErrorView()
    {
        // The error view is inflated once and reused, so the retry listener is attached only on
        // the first error.
        if ( mErrorView == null)
        {
            mErrorView = View.inflate(this, R$layout.activity_network_error, null);
            mErrorView.findViewById(R$id.online_error_btn_retry).setOnClickListener(  new View.OnClickListener() {

                @Override
                public void onClick(View paramAnonymousView)
                {

                    // Cleared before the reload so the next onPageFinished shows the page. If the
                    // reload fails or times out, onReceivedError sets it again.
                    hasError = false;
                    getWebView(WebViewActivity.this).reload(); }});

            mErrorView.setOnClickListener(null);
        }
    }
    public void showErrorView()

    {
        LinearLayout  parent = (LinearLayout) getWebView(this).getParent();

        ensureErrorView();
        while ( parent.getChildCount() > 1 )
        {
            parent.removeViewAt(0);
        }
        // Example: with children [old error view, WebView], the loop leaves only the WebView, and
        // the error view then goes in at index 0 ahead of it. Repeated errors therefore never
        // stack more than one copy.
        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(-1, -1);

        parent.addView(mErrorView, 0, layoutParams);

        showingError = true;

        findViewById(R$id.iv_ad).setVisibility(View.GONE);
        findViewById(R$id.iv_close).setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){

        // Whenever this matches, finish runs and the event is still passed on to super afterwards.
        if ((event.getKeyCode() == 4)&& (event.getAction() == 1)){

            onBeforeExit();
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }
    private ToolbarHelper mToolbarHelper;
    private Toolbar mToolbar;
    public final void loadLocalizedUrls()
    {
        Recovery = getResources().getString(R$string.Recovery);


        Transfer = getResources().getString(R$string.Transfer);
        Clone = getResources().getString(R$string.Clone);
        root = getResources().getString(R$string.root);

        backup = getResources().getString(R$string.backup);
        Mirror = getResources().getString(R$string.Mirror);
    }

    public final String getUrlForType(String type)
    {
        // A null or empty type falls back to the Recovery page without setting a title. A type
        // matching no case below also falls back to it.
        if (TextUtils.isEmpty(type))
        {
            return Recovery;
        }
        switch (type)
        {
            // eraser has no page of its own and shares the Recovery page, and its title is a
            // literal rather than a string resource.
            case "eraser":
                setTitle("Eraser");
                return Recovery;
            case "recovery":
                setTitle(getString(R$string.deep_recovery_title));
                return Recovery;
            case "mirror":
                setTitle(getString(R$string.main_mirror));
                return Mirror;
            case "transfer":
                setTitle(getString(R$string.main_transfer));
                return Transfer;
            case "clone":
                setTitle(getString(R$string.main_clone));
                return Clone;
            case "backup":
                setTitle(getString(R$string.main_backup));
                return backup;
            case "root":
                setTitle(getString(R$string.main_root));
                return root;
        }

        return Recovery;
    }

    public final void prepareLoad() {

    }

    public  void setupToolbar(int layoutResID)
    {
        mToolbarHelper = new ToolbarHelper(this, layoutResID);
        mToolbar=mToolbarHelper.getToolBar();
        mToolbar.setTitleTextColor(getColor(R$color.dark_87_text_drfone));
        mToolbar.setBackgroundColor(getResources().getColor(com.cydalin.drfone.common.R$color.fone_white));
        mToolbar.setNavigationIcon(R$drawable.back_df);
        // The helper's content view replaces the layout set earlier by setMainLayout, so the views
        // found later come from this one.
        setContentView(mToolbarHelper.getContentView());
        setSupportActionBar(mToolbar);
        mToolbar.setContentInsetsRelative(0, 0);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView) {
                finish();
            }
        });
    }
    public void initWebView()
    {

        ((ImageButton) findViewById(R$id.iv_close)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                finish();
            }
        });
        // The type may be null if the launching intent has no extra. getUrlForType handles that
        // case, and CommonJsInterface receives the same value.
        type = getIntent().getStringExtra("type");
        webview = findViewById(R$id.webview);
        mWebSettings = (webview.getSettings());
        mWebSettings.setJavaScriptEnabled(true);
        Object localNewCommonJs = new CommonJsInterface(this, type);
        // Pages loaded here can call this object from JavaScript under the name Android, which
        // depends on JavaScript being enabled above.
        webview.addJavascriptInterface(localNewCommonJs, "Android");
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);

        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setCacheMode(2);
        // The client must be attached before loadUrl so the first page's start, finish and error
        // callbacks reach PageWebClient.
        webview.setWebViewClient(webViewClient);
        webview.setLayerType(1, null);

        // This depends on loadLocalizedUrls having already run in onCreate; otherwise the
        // hard-coded defaults are loaded.
        url = getUrlForType(type);
        prepareLoad();
        webview.loadUrl(this.url);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMainLayout();

        setupToolbar(R$layout.activity_web_view);

        loadLocalizedUrls();

        initWebView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending TimeoutCheckTask so it cannot call showErrorView on views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (webview != null){
            // Detaching the clients first keeps the blank-page load below from calling back into
            // PageWebClient and restarting its timeout.
            webview.setWebViewClient(null);
            webview.setWebChromeClient(null);
            webview.loadUrl("about:blank");
        }
    }

    /**
     * onCreate calls this first, but setupToolbar replaces this content view right after.
     */
    public void setMainLayout() {
        setContentView(R$layout.activity_web_view);
    }
}
