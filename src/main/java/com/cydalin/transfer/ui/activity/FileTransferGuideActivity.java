/*
 * Shows a guide screen whose text carries a tappable link that opens the Wi-Fi transfer guide page
 * in an external viewer. onCreate inflates the view binding first, then styles the system bars,
 * then wires the listeners, because initListeners reads views through the binding. The guide text
 * is three string resources joined by spaces, and the link and color spans are placed over the
 * middle piece by searching for it in the joined text.
 */
package com.cydalin.transfer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cydalin.transfer.R;

import config.AppConfig;

import databinding.FileTransferGuideBinding;

import com.gyf.immersionbar.ImmersionBar;

public class FileTransferGuideActivity extends AppCompatActivity {
    public FileTransferGuideBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBinding();
        ImmersionBar systemBar = ImmersionBar.with(this);
        // The chain calls statusBarColor twice, and the later value, f4f4f6, is the one kept for
        // the status bar.
        systemBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.f4f4f6)
                .navigationBarDarkIcon(true, 0.2f)
                .keyboardEnable(false);
        // On API 29 and later the navigation bar gets a solid white color, and older versions get
        // a transparent bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            systemBar.navigationBarColor(R.color.white);
        } else {
            systemBar.transparentNavigationBar();
        }
        // None of the settings chosen above are applied until init runs, so every builder call
        // must come before it.
        systemBar.init();

        initListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after destruction drops this activity's reference to the inflated
        // views.
        binding = null;
    }

    public final void initBinding() {
        binding = FileTransferGuideBinding.inflate(getLayoutInflater());
        // The binding's root becomes the whole content view, so every view used in initListeners
        // must live in that layout.
        setContentView(binding.getRoot());
    }

    public final void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);

        String wifiTransferText = getString(R.string.steps_1_wifi_transfer_text);
        String wifiTransferUrl = getString(R.string.steps_1_wifi_transfer_text_url);
        String wifiTransferEnd = getString(R.string.steps_1_wifi_transfer_text_end);
        // Example: pieces "A", "B" and "C" give "A B C", and the search below finds "B" at index
        // 2, so the spans cover indexes 2 to 3.
        String wifiTransferAll = String.format("%s %s %s", wifiTransferText, wifiTransferUrl, wifiTransferEnd);

        SpannableString spannableString = new SpannableString(wifiTransferAll);
        // indexOf finds the first match, so if the link text also occurs inside the first piece,
        // the spans land on that earlier copy.
        int urlStart = spannableString.toString().indexOf(wifiTransferUrl);
        ClickableSpan mClickableSpan = new ClickableSpan() {

            /**
             * 这里——当你点击了上面对应的连接地址之后调用系统浏览器，并跳转对应的网址
             */
            @Override
            public void onClick(View arg0) {
                // The address is read from AppConfig at tap time, not when the span is built, so
                // it reflects the config at the moment of the click.
                Uri uri = Uri.parse(AppConfig.getInstance().getWifiTransferGuideUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        };

        // 设置到目标类对应的属性处
        spannableString.setSpan(mClickableSpan,
                urlStart, urlStart + wifiTransferUrl.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color span uses the same range as the clickable span, so exactly the tappable words
        // are drawn in blue_b2.
        spannableString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getApplicationContext(), R.color.blue_b2)),
                urlStart, urlStart + wifiTransferUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.guideText.setText(spannableString);
        // 最后一步，调用这一句使其可以相应点击事件
        binding.guideText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onBackClick(View view) {
        // The back button closes the screen directly, without going through onBackPressed.
        finish();
    }
}
