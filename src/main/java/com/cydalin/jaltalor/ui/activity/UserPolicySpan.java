/*
 * Clickable text span that asks the VIP activity to open the user policy page when the user taps
 * it.
 */
package com.cydalin.jaltalor.ui.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cydalin.common.language.LanguageUtils;

class UserPolicySpan extends ClickableSpan {
    final JaltaLorVipActivity activity;
    final String linkText;
    UserPolicySpan(JaltaLorVipActivity jaltaLorVipActivity, String policy) {
        this.activity = jaltaLorVipActivity;
        this.linkText = policy;
    }

    @Override
    public void onClick(View widget) {
        // The URL is fetched on each click, and the stored link text is passed along with it.
        activity.startActivityByName(LanguageUtils.getUserPolicyUrl(), linkText);
    }
}
