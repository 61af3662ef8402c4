/*
 * Shows a Twitter OAuth authorization page in a JavaScript-enabled WebView, opened at the URL
 * passed in the launching intent's "url" extra. Each link the page navigates to goes through the
 * WebViewClient. A URL starting with the configured OAuth callback is parsed and handed to
 * TwitterHelper, which gets this activity through the static twitterOauthActivity field. Any other
 * URL is loaded in the same WebView. A rotating loading indicator is shown when the activity is
 * created and hidden once the WebChromeClient reports progress 100.
 */
package com.cydalin.mobilego.share;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.oauth.OauthConfig;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

public class TwitterOauthActivity extends BaseActivity{
    WebView oauthWebview;
    public static TwitterOauthActivity twitterOauthActivity;
    private String ActivityName = "TwitterOauthActivity";
    private View loadingView;
    private ImageView loadingImage;
    private Animation operatingAnim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_oauth);
        GlobalApp.registerActivity(this);
        // Assigned before loadScanImage runs, since loadScanImage and the callback handler use
        // this static reference as their Context and activity.
        twitterOauthActivity = this;
        loadingView = findViewById(R.id.loading_view);
        loadScanImage(true);

        String oauthURI = getIntent().getStringExtra("url");
        oauthWebview = findViewById(R.id.oauth_webview);
        WebSettings wvSetting = oauthWebview.getSettings();
        wvSetting.setJavaScriptEnabled(true);

        oauthWebview.loadUrl(oauthURI);
        oauthWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i("llc", url);
                // The callback URL carries the OAuth result; hand it to the helper
                if (url.startsWith(OauthConfig.callbackUrl)) {
                    new TwitterHelper(twitterOauthActivity)
                            .initControl(Uri.parse(url));
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's own navigation: other URLs were already
                // loaded explicitly above, and callback URLs are never loaded at all.
                return true;
            }
        });

        oauthWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("llc", "onProgressChanged = " + newProgress);
                // Progress reaches 100 for each finished page, so later pages can only hide the
                // indicator again; only onCreate shows it.
                if (newProgress == 100) {
                    loadScanImage(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    /**
     * Passing true shows the overlay and starts the process_rotate animation with a linear
     * interpolator for constant speed; passing false only hides the overlay.
     */
    public void loadScanImage(boolean isloadScan) {
        if (isloadScan) {
            loadingView.setVisibility(View.VISIBLE);
            loadingImage = findViewById(R.id.loading_image);
            //获取操作动画
            operatingAnim = AnimationUtils.loadAnimation(twitterOauthActivity, R.anim.process_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            //显示动画
            loadingImage.startAnimation(operatingAnim);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
