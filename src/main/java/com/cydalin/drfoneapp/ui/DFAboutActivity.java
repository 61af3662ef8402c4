/*
 * Shows an about screen: the app version, a sentence linking the EULA and the privacy policy, and
 * a second sentence linking the user policy and the privacy policy. onCreate binds views by
 * resource id, then setupViews styles them and builds both clickable sentences, and the version is
 * filled in last. The back button closes the screen. The two policy views and every linked span
 * open CommonWebViewActivity with a URL and a title passed as the xwalkview_url and
 * xwalkview_title extras. Only the two policy-view clicks also record an analytics event.
 */
package com.cydalin.drfoneapp.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.purchase.SensorsTracker;
import app.language.AppUrls;
import app.util3.CommonUtils;

import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.transmore.ui.CommonWebViewActivity;

public class DFAboutActivity extends DFBaseActivity implements View.OnClickListener {

    public final String TAG = DFAboutActivity.class.getSimpleName();

    public ImageView backButton;
    public TextView appNameText;
    public TextView privacyPolicyView;
    public TextView userPolicyView;
    public TextView versionText;
    public TextView labelOne;
    public TextView agreementText;
    public LinearLayout rootLayout;
    public ImageView logoImage;
    public TextView labelTwo;
    public TextView policyText;

    // 方法: 显示版本号
    public void showVersion() {
        // split takes a regex, so the dot is escaped; a bare dot would match every character.
        String tagRegex = "\\.";
        String verStr = CommonUtils.getVersionName(this);
        String[] vers = verStr.split(tagRegex);
        // For example, "1.2.3" yields ".3". The result is "1.2", with the final segment and its
        // dot removed.
        String lastVer = "." + vers[vers.length - 1];
        // Strip only the last segment, even if it also occurs earlier in the version
        int lastIndex = verStr.lastIndexOf(lastVer);
        // A version without a dot, e.g. "5", gives ".5", which is not found (-1), so the version
        // is shown unchanged.
        String finalVer = lastIndex >= 0
                ? verStr.substring(0, lastIndex) + verStr.substring(lastIndex + lastVer.length())
                : verStr;
        versionText.setText(finalVer);
    }

    @Override
    public void onClick(View view) {
        // The case ids are the ones bound in onCreate to backButton, userPolicyView and
        // privacyPolicyView.
        switch (view.getId()) {
            case 2131362387:
                finish();
                break;
            case 2131363244:
                SensorsTracker.trackEvent("ClickUserPolicy");
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url",
                        AppUrls.getTermsUrl(), "xwalkview_title", getResources().getString(2132018825));
                break;
            case 2131363182:
                SensorsTracker.trackEvent("ClickPrivacyPolicy");
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url",
                        AppUrls.getPrivacyUrl(), "xwalkview_title", getResources().getString(2132018360));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(2131558430);

        // 初始化视图
        backButton = findViewById(2131362387);
        appNameText = findViewById(2131363228);
        privacyPolicyView = findViewById(2131363182);
        userPolicyView = findViewById(2131363244);
        versionText = findViewById(2131363247);
        labelOne = findViewById(2131363057);
        agreementText = findViewById(2131363059);
        rootLayout = findViewById(2131362516);
        logoImage = findViewById(2131362429);
        labelTwo = findViewById(2131363056);
        policyText = findViewById(2131363058);

        // Runs after every view field is bound, since setupViews uses all of them.
        setupViews();
        backButton.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        userPolicyView.setOnClickListener(this);

        // 显示版本号
        showVersion();
    }

    /**
     * Any failure to load the string, such as a missing resource, yields "" instead of an
     * exception.
     */
    public final String getStringSafely(int resInt){
        try {
            return getString(resInt);
        } catch (Throwable e){
            return "";
        }
    }

    public final void setupViews() {
        // The colors are fixed here: a white background with black text.
        rootLayout.setBackgroundColor(0xFFFFFFFF);
        logoImage.setImageResource(2131231643);
        labelOne.setTextColor(0xFF000000);
        agreementText.setTextColor(0xFF000000);
        versionText.setTextColor(0xFF000000);
        backButton.setImageResource(2131230901);
        appNameText.setTextColor(0xFF000000);
        labelTwo.setTextColor(0xFF000000);

        String eulaText = getStringSafely(2132017235);
        String privacyPolicyText = getStringSafely(2132017236);
        // Joins the five pieces with single spaces: lead-in, EULA link text, connector, privacy
        // link text, ending.
        String agreeText = String.format("%s %s %s %s %s",
                getStringSafely(2132017234),
                eulaText,
                getStringSafely(2132017232),
                privacyPolicyText,
                getStringSafely(2132017233));

        SpannableString agreeSpanString = new SpannableString(agreeText);
        // indexOf returns the first occurrence, so each span lands on the first place its text
        // appears in the sentence.
        int startIndiex = agreeText.indexOf(eulaText);
        int endStartIndiex = agreeText.indexOf(privacyPolicyText);
        int endStartSize = privacyPolicyText.length();
        agreeSpanString.setSpan(new ClickableSpan(){

            @Override
            public void onClick(View view) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getEulaUrl(), "xwalkview_title", getResources().getString(2132018919));
            }
        }, startIndiex, startIndiex + eulaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeSpanString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View view) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getPrivacyUrl(), "xwalkview_title", getResources().getString(2132018920));
            }
        }, endStartIndiex, endStartIndiex + endStartSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same character ranges as the two clickable spans get the link color, so only the
        // linked words change color.
        agreeSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099697)), startIndiex, startIndiex + eulaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099697)), endStartIndiex, endStartIndiex + endStartSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(agreeSpanString);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        String userPolicyText = getStringSafely(2132018290);
        String privacyLinkText = getStringSafely(2132018284);
        String policyStatement = String.format("%s %s %s", userPolicyText, getStringSafely(2132017279), privacyLinkText);
        SpannableString agreeAirString = new SpannableString(policyStatement);
        // The user-policy text starts the statement, so its span runs from 0; the privacy link is
        // located by search.
        int appAirIndiex = policyStatement.indexOf(privacyLinkText);
        agreeAirString.setSpan(new ClickableSpan(){

            @Override
            public void onClick(View view) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getTermsUrl(), "xwalkview_title", getResources().getString(2132018290));
            }
        }, 0, userPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeAirString.setSpan(new ClickableSpan(){

            @Override
            public void onClick(View view) {
                startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getPrivacyUrl(), "xwalkview_title", getResources().getString(2132018284));
            }
        }, appAirIndiex, appAirIndiex + privacyLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeAirString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099697)), 0, userPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeAirString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099697)), appAirIndiex, appAirIndiex + privacyLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(agreeAirString);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Made visible only after the spanned text and movement method are in place.
        policyText.setVisibility(View.VISIBLE);
    }
}
