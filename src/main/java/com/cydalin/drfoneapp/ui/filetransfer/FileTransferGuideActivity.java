/*
 * Activity that shows a file-transfer guide with a close button and a sentence whose middle phrase
 * opens a web page. onCreate inflates the view binding first, then makes a fixed sequence of calls
 * on the h_2 instance for this activity, and finally wires listeners that depend on the binding.
 * The sentence joins three string resources with spaces. The wifi_available part is made clickable
 * and coloured theme_blue, and tapping it starts an ACTION_VIEW intent for the address from
 * UrlConfig.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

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

import app.core.base.AppContextHolder;
import app.core.common.config.url.UrlConfig;
import app.core.main.databinding.ActivityFileTransferGuideBinding;
import com.cydalin.drfoneapp.R;
import d.f.a.h_2;

public class FileTransferGuideActivity extends AppCompatActivity {

    public ActivityFileTransferGuideBinding binding;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBinding();

        h_2 immersionBar = h_2.v0(this);
        immersionBar.h0(R.color.transparent_color);
        immersionBar.l0(true);
        immersionBar.j(true);
        immersionBar.h0(R.color.black_color);
        immersionBar.S(true, 0.2f);
        immersionBar.q(false);
        // On API 29 (Q) and above, P receives the transparent colour; older releases call r0
        // instead. H runs after every other call on the instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.P(R.color.transparent_color);
        } else {
            immersionBar.r0();
        }
        immersionBar.H();

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that the destroyed activity's views are no longer held through this field.
        binding = null;
    }

    public final void initBinding() {
        binding = ActivityFileTransferGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public final void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseAction);
        String pcWiFi = getString(R.string.pc_wifi);
        String available = getString(R.string.wifi_available);
        String text = String.format("%s %s %s", pcWiFi, available, getString(R.string.friendly));

        SpannableString spannableString = new SpannableString(text);

        // The first occurrence is used. For example, with pc_wifi "A", wifi_available "B" and
        // friendly "C", the text is "A B C" and both spans cover index 2 to 3.
        int availableIndex = text.indexOf(available);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConfig.getInstance().getUrl()));
                startActivity(intent);
            }
        }, availableIndex, availableIndex + available.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.context, R.color.theme_blue)),
                availableIndex,
                availableIndex + available.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.guideText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpan. Without it, the span
        // would not respond.
        binding.guideText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onCloseAction(View v) {
        finish();
    }
}
