/*
 * Clickable text span that asks the VIP activity to open the privacy policy page when the user
 * taps it.
 */
package com.cydalin.jaltalor.ui.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cydalin.common.language.LanguageUtils;

class PrivacyPolicySpan extends ClickableSpan {
    final JaltaLorVipActivity activity;
    final String linkText;
    PrivacyPolicySpan(JaltaLorVipActivity jaltaLorVipActivity, String name) {
        this.activity = jaltaLorVipActivity;
        this.linkText = name;
    }
    @Override
    public void onClick(View widget) {
        // The URL is fetched on each click, and the stored link text is passed along with it.
        activity.startActivityByName(LanguageUtils.getPrivacyPolicyUrl(), linkText);
    }
}
