/*
 * Shows the about screen: the app's version name with its last dotted segment dropped, a themed
 * logo and colours, and a sentence whose two names are tappable links. loadData compares the
 * package name with one fixed value to choose between two themes. The matching theme paints a
 * white background with black text and also fills and shows a second line of terms and privacy
 * links; any other package gets a colour-resource background with white text. Every link, from the
 * spans or from the two policy rows in onClick, ends in the inherited redirectUrl with a URL and a
 * localized title. The hooks read the view fields assigned in onContentViewSet, so that hook must
 * run before the others.
 */
package com.cydalin.transmore.ui.user;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import handler.HandlerProvider;
import app.language.AppUrls;
import com.cydalin.common.util.CommonUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onContentViewSet and used later without null checks, so each id looked up there
     * must exist in activity_about.
     */
    public ImageView closeView;
    public TextView titleView;
    public TextView privacyPolicyView;
    public TextView userAgreementView;
    public TextView versionCodeView;
    public TextView aboutContentView;
    public TextView aboutTipView;
    public LinearLayout rootLayout;
    public ImageView logoView;
    /**
     * Only applyDrFoneTheme touches these two views; the other theme leaves them as the layout
     * defines them.
     */
    public TextView aboutBottomView;
    public TextView aboutPrivacyView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public void onContentViewSet() {
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        privacyPolicyView = findViewById(R.id.tv_privacy_policy);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        versionCodeView = findViewById(R.id.tv_version_code);
        aboutContentView = findViewById(R.id.tv_about_content);
        aboutTipView = findViewById(R.id.tv_about_tip);
        rootLayout = findViewById(R.id.ll_activity_bg);
        logoView = findViewById(R.id.iv_logo);
        aboutBottomView = findViewById(R.id.tv_about_bottom);
        aboutPrivacyView = findViewById(R.id.tv_about_privacy);
    }

    @Override
    public void initData3() {
        // The shown version leaves out the last dotted segment.
        String[] verStr = CommonUtil.getVersionName(this).split("\\.");
        // Example: version name "1.2.3" splits into ["1","2","3"], so lastVer is ".3" and finalVer
        // becomes "1.2".
        String lastVer = "." + verStr[verStr.length - 1];
        String versionName = CommonUtil.getVersionName(this);
        // The endsWith guard leaves some names unchanged. "5" gives lastVer ".5", which "5" does
        // not end with. "1.2." splits to ["1","2"] because split drops trailing empty strings, and
        // "1.2." does not end with ".2".
        String finalVer = versionName.endsWith(lastVer) ? versionName.substring(0, versionName.length() - lastVer.length()) : versionName;
        new StringBuilder().append("processLogic: lastVer--").append(lastVer).append("--finalVer--").append(finalVer);
        versionCodeView.setText(finalVer);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Only these three views use this listener; taps on the linked names in the tip and
        // privacy texts go to ClickableSpans instead.
        closeView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        String pkgName = this.getPackageName();
        // An exact, case-sensitive match with this package name selects the white theme; every
        // other package falls through to applyTransmoreTheme.
        if ("com.cydalin.drfoneapp".equals(pkgName)) {
            applyDrFoneTheme();
        } else {
            applyTransmoreTheme();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_privacy_policy) {
            // The analytics event is logged before the redirect starts, so it is recorded even if
            // opening the page fails.
            AnalyticsTracker.logEvent("ClickPrivacyPolicy");
            redirectUrl(AppUrls.getPrivacyUrl(), getResources().getString(com.cydalin.drfone.common.R.string.privacy_aggrement));
        } else if (id == R.id.tv_user_agreement) {
            AnalyticsTracker.logEvent("ClickUserPolicy");
            redirectUrl(AppUrls.getTermsUrl(), getResources().getString(com.cydalin.drfone.common.R.string.user_aggrement));
        }
    }

    /**
     * These six helpers all forward url and title unchanged to redirectUrl on the given activity
     * and differ only in name; the anonymous ClickableSpans below call them through
     * AboutActivity.this.
     */
    public static void redirectToCydalinHome(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public static void redirectToTransmoreApp(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public static void redirectToCydalinHomeDrFone(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public static void redirectToDrFoneApp(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public static void redirectToUserPolicy(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public static void redirectToPrivacyPolicy(AboutActivity aboutActivity, String url, String title) {
        aboutActivity.redirectUrl(url, title);
    }

    public final void applyDrFoneTheme() {
        // Fixed white and black colours replace the default dark theme; the back icon is also
        // swapped so it stays visible on white.
        rootLayout.setBackgroundColor(Color.WHITE);
        logoView.setImageResource(R.drawable.logo_df);
        aboutContentView.setTextColor(Color.BLACK);
        aboutTipView.setTextColor(Color.BLACK);
        versionCodeView.setTextColor(Color.BLACK);
        closeView.setImageResource(com.cydalin.drfone.common.R.drawable.ic_common_black_back);
        titleView.setTextColor(Color.BLACK);
        aboutBottomView.setTextColor(Color.BLACK);

        String ws = getString(com.cydalin.drfone.common.R.string.cydalin);
        String transmore = getString(com.cydalin.drfone.common.R.string.cydalin_drfone);
        String visit = getString(com.cydalin.drfone.common.R.string.about_link_visit);
        String and = getString(com.cydalin.drfone.common.R.string.and);
        String end = getString(com.cydalin.drfone.common.R.string.about_link_end);
        // Builds "visit ws and transmore end" with single spaces. For example, with "Visit", "X",
        // "and", "Y" and "." the text is "Visit X and Y .", so wsStart is 6 and transmoreStart is
        // 12.
        String tip = String.format("%s %s %s %s %s", visit, ws, and, transmore, end);
        SpannableString ss = new SpannableString(tip);
        // indexOf returns the first match, so a link lands on the right words only if neither name
        // appears earlier in the sentence. A name that is not found gives -1, and setSpan rejects
        // negative bounds.
        int wsStart = tip.indexOf(ws);
        int transmoreStart = tip.indexOf(transmore);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its edges.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToCydalinHomeDrFone(AboutActivity.this, "https://www.vendor.example/", getResources().getString(com.cydalin.drfone.common.R.string.cydalin));
            }
        }, wsStart, wsStart + ws.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToDrFoneApp(AboutActivity.this, "https://product.vendor.example/phone-app-for-android.html", getResources().getString(com.cydalin.drfone.common.R.string.cydalin_drfone));
            }
        }, transmoreStart, transmoreStart + transmore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both names get the same blue colour span over exactly the range of their click span, so
        // the visible link and the tappable region match.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), wsStart, wsStart + ws.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), transmoreStart, transmoreStart + transmore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aboutTipView.setText(ss);
        // LinkMovementMethod is what passes touches on the text to the ClickableSpans; without it
        // the links are drawn but do nothing when tapped.
        aboutTipView.setMovementMethod(LinkMovementMethod.getInstance());

        // Second linked line: "userPolicy and privacyPolicy", each policy name opening its AppUrls
        // page. It uses the same first-match indexOf rule as the tip text.
        String userPolicy = getString(com.cydalin.drfone.common.R.string.buy_color_UserPolicy_175);
        String and1 = getString(com.cydalin.drfone.common.R.string.and);
        String privacyPolicy = getString(com.cydalin.drfone.common.R.string.buy_color_PrivacyPolicy_176);
        String bottomTxt = String.format("%s %s %s", userPolicy, and1, privacyPolicy);
        SpannableString bottomSS = new SpannableString(bottomTxt);
        int userPolicyStart = bottomSS.toString().indexOf(userPolicy);
        int privacyPolicyStart = bottomSS.toString().indexOf(privacyPolicy);
        bottomSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToUserPolicy(AboutActivity.this, AppUrls.getTermsUrl(), getResources().getString(com.cydalin.drfone.common.R.string.buy_color_UserPolicy_175));
            }
        }, userPolicyStart, userPolicyStart + userPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToPrivacyPolicy(AboutActivity.this, AppUrls.getPrivacyUrl(), getResources().getString(com.cydalin.drfone.common.R.string.buy_color_PrivacyPolicy_176));
            }
        }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), userPolicyStart, userPolicyStart + userPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aboutPrivacyView.setText(bottomSS);
        aboutPrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        // The privacy line is made visible only in this theme.
        aboutPrivacyView.setVisibility(View.VISIBLE);
    }

    public final void applyTransmoreTheme() {
        // Default theme: background from a colour resource, white text and the standard back icon.
        // It does not set aboutBottomView or aboutPrivacyView.
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transmore_activity_backgroup));
        logoView.setImageResource(R.drawable.icon_lockup);
        aboutContentView.setTextColor(Color.WHITE);
        aboutTipView.setTextColor(Color.WHITE);
        versionCodeView.setTextColor(Color.WHITE);
        closeView.setImageResource(R.drawable.icon_back);
        titleView.setTextColor(Color.WHITE);

        // Same sentence and span layout as the white theme, with the second name taken from a
        // different string resource and linked to a different product page.
        String ws = getString(com.cydalin.drfone.common.R.string.cydalin);
        String transmore = getString(com.cydalin.drfone.common.R.string.cydalin_transmore);
        String visit = getString(com.cydalin.drfone.common.R.string.about_link_visit);
        String and = getString(com.cydalin.drfone.common.R.string.and);
        String end = getString(com.cydalin.drfone.common.R.string.about_link_end);
        String tip = String.format("%s %s %s %s %s", visit, ws, and, transmore, end);
        SpannableString ss = new SpannableString(tip);
        int wsStart = tip.indexOf(ws);
        int transmoreStart = tip.indexOf(transmore);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToCydalinHome(AboutActivity.this, "https://www.vendor.example/", getResources().getString(com.cydalin.drfone.common.R.string.cydalin));
            }
        }, wsStart, wsStart + ws.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                redirectToTransmoreApp(AboutActivity.this, "https://product.vendor.example/transfer-app.html", getResources().getString(com.cydalin.drfone.common.R.string.cydalin_transmore));
            }
        }, transmoreStart, transmoreStart + transmore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), wsStart, wsStart + ws.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_blue_b2)), transmoreStart, transmoreStart + transmore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method is set here as well; without it the spans in this theme would not
        // react to taps.
        aboutTipView.setText(ss);
        aboutTipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
