/*
 * Splash screen that holds back app start until the user consents to the terms, stored as an
 * "agree" preference. onCreate shows the layout, plays the splash GIF once, starts analytics, and
 * shows the consent dialog when no consent is stored. run() continues startup: the GIF end
 * triggers it when consent already existed, and agreeing triggers it one second later. Declining
 * finishes the activity. run() starts ads and tracking, then opens the main screen or the VIP
 * screen.
 */
package com.cydalin.drfoneapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import shared.lib.ads.AdsInitManager;
import billing.AppConfig;
import shared.lib.billing.VipNavigator;
import app.billing.tracking.AppsFlyerHelper;
import app.account.AccountManager;
import shared.lib.common.config.Language;
import shared.lib.common.config.PolicyLinks;
import shared.lib.common.crash.report.CrashReporter;
import shared.lib.common.crash.report.CrashUploader;
import shared.lib.common.util.CacheStore;
import shared.lib.common.util.MediaScanner;
import shared.lib.common.util.ResUtils;
import shared.lib.common.util.SpanUtils;
import shared.lib.common.util.track.Analytics;
import shared.lib.common.util.track.AnalyticsSession;
import shared.lib.core.App;
import shared.lib.main.ui.recovery.message.ScanDataStore;
import app.camera.SecretManager;

import java.util.Objects;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uec.l.abc;

/**
 * Implements Runnable so that one run() serves both the delayed post after agreeing and the
 * animation-end path.
 */
public class DrFoneMainActivity extends DFBaseActivity implements Runnable {

    /**
     * Preferences file named after the application info, holding the "agree" flag; onCreate
     * assigns it before hasAgreed reads it.
     */
    public SharedPreferences prefs;
    /**
     * Snapshot of consent taken in onCreate. onAgreeClicked does not update it, so after agreeing
     * in the dialog only the delayed post starts run(), not the animation end.
     */
    public boolean agreedToTerms;

    /**
     * Closes the splash without saving consent, so the dialog appears again on the next start.
     */
    private void onDeclineClicked(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Saves consent with apply() and posts run() on the splash image view one second later.
     */
    private void onAgreeClicked(final SharedPreferences prefs, DialogInterface dialog, int which) {
        prefs.edit().putBoolean("agree", true).apply();
        findViewById(2131362629).postDelayed(this, 1000);
    }

    /**
     * Formats the consent template with the three titles, then makes the terms and EULA titles
     * clickable and colored; the privacy policy title gets neither span here. An error in lookup,
     * formatting or spans returns a fixed fallback text instead.
     */
    public final SpannableString buildAgreementText() {
        try {
            final String straeg = ResUtils.getString(2131952866);
            final String TermsOfService = ResUtils.getString(2131953356);
            final String PrivacyPolicy = ResUtils.getString(2131951830);
            final String end_user_agree = ResUtils.getString(2131952416);
            String msg = String.format(straeg, TermsOfService,
                PrivacyPolicy,
                end_user_agree);
            SpannableString sp = new SpannableString(msg);
            // Each click span opens the in-app web view, passing the policy URL and the title as
            // extras.
            SpanUtils.setClickSpan(sp, msg, TermsOfService, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    launch(
                        CommonWebViewActivity.class,
                        "xwalkview_url",
                        PolicyLinks.getPolicyUrl(),
                        "xwalkview_title",
                        TermsOfService);
                }
            });

            SpanUtils.setClickSpan(sp, msg, end_user_agree, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    final String title = end_user_agree;
                    // When the current language is Portuguese, a fixed Portuguese title replaces
                    // the resource string.
                    launch(
                        CommonWebViewActivity.class,
                        "xwalkview_url",
                        PolicyLinks.getEulaUrl(),
                        "xwalkview_title",
                        Language.isCurrent(
                            Language.Portuguese)
                            ? "Contrato de Autorização do Utilizador Final" : title);
                }
            });
            SpanUtils.setColorSpan(
                sp,
                msg,
                App.appContext,
                TermsOfService,
                2131099952);
            SpanUtils.setColorSpan(
                sp,
                msg,
                App.appContext,
                end_user_agree,
                2131099952);

            return sp;
        } catch (Throwable e) {

        }
        return new SpannableString("Error Info match");
    }

    /**
     * Initializes media scanning, secret storage and the scan data store with the module's
     * application object, then starts the analytics session.
     */
    public final void initSdks() {
        MediaScanner.INSTANCE.init(AppModuleApplication.application);
        SecretManager.INSTANCE.init(AppModuleApplication.application);
        ScanDataStore.INSTANCE.init();
        AnalyticsSession.start();
    }

    /**
     * Login means a non-empty username; subscription means a non-empty cached "purchase_sub". For
     * example, sub "" gives a false subscription flag and an empty subscription type.
     */
    public void initAnalytics() {
        initSdks();
        AccountManager manager = AccountManager.getInstance();
        boolean isLogin = !TextUtils.isEmpty(manager.getUsername2());
        String sub = CacheStore.getInstance().getString("purchase_sub", "");
        Analytics.getInstance()
            .init(
                getApplicationContext(),
                "https://analytics.vendor.example:8106/sa?project=YOUR_PROJECT",
                manager.getUid(),
                !TextUtils.isEmpty(sub),
                sub,
                "YOUR_APP_ID",
                "YOUR_PRODUCT_ID",
                isLogin);
        // The lambda re-reads account and cache state on each call, so the properties follow later
        // logins or purchases; a JSON error returns null.
        SensorsDataAPI.sharedInstance()
            .registerDynamicSuperProperties(
                () -> {
                    try {
                        // 用户属性分析
                        AccountManager manager1 = AccountManager.getInstance();
                        boolean isLogin1 = !TextUtils.isEmpty(manager1.getUsername2());
                        return new JSONObject()
                            .put("is_login", isLogin1 ? "true" : "false")
                            .put("is_vip", manager1.isProUser())
                            .put("vip_type",
                                CacheStore.getInstance().getString("purchase_sub", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                });
    }

    /**
     * Runs when the one-loop GIF finishes. It does nothing if the activity is finishing, such as
     * after declining, and proceeds only when consent existed at creation.
     */
    private void onAnimationEnd(int num) {
        if (isFinishing()) {
            return;
        }
        if (agreedToTerms) {
            run();
        }
    }

    /**
     * Expects the layout's image to hold a GifDrawable, which the cast requires; the GIF plays
     * once at 1.5x speed, and the listener fires at its end.
     */
    public void startSplashGif() {
        GifImageView v = findViewById(2131362629);
        GifDrawable drawable = (GifDrawable) v.getDrawable();
        drawable.setSpeed(1.5f);
        drawable.setLoopCount(1);
        drawable.addAnimationListener(this::onAnimationEnd);
    }

    public final boolean hasAgreed() {
        return prefs.getBoolean("agree", false);
    }

    public void showContentView() {
        setContentView(2131558562);
    }

    /**
     * Finishes when Back is released; it returns false without calling super, so no key event is
     * passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
            finish();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        abc.ck(this);

        super.onCreate(savedInstanceState);
        CrashReporter.install();
        // A launch that only brings an existing task to the front finishes this instance instead
        // of running the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        prefs = getSharedPreferences(getApplicationInfo().name, 0);

        // Ads start here only for users who already agreed; other users get them in run() after
        // consenting.
        if (hasAgreed()) {
            AdsInitManager.INSTANCE.init(getApplication());
        }

        showContentView();
        // Wait for Splash Animation to finish
        startSplashGif();
        // 数据分析初始化
        initAnalytics();
        // Read after initAnalytics; the GIF listener reads this field only when the animation
        // ends.
        agreedToTerms = hasAgreed();
        if (!agreedToTerms) {
            showAgreementDialog(prefs);
        }
    }

    /**
     * Builds a dialog that can't be cancelled by Back or an outside touch, so a button must be
     * chosen: the positive button declines and exits, and the negative button agrees.
     */
    public final void showAgreementDialog(final SharedPreferences prefs) {
        AlertDialog dialog =
            new AlertDialog.Builder(this)
                .setTitle(2131952354)
                .setMessage(buildAgreementText())
                .setPositiveButton(
                    2131951818, (dialog112, which) -> onDeclineClicked(dialog112, which))
                .setNegativeButton(
                    2131951817,
                    (dialog1, which) -> onAgreeClicked(prefs, dialog1, which)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The buttons and message view exist only after show(), so coloring them and enabling link
        // clicks through LinkMovementMethod must follow it.
        dialog.show();
        ((TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(
            getResources()
                .getColor(2131099751));
        ((TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(
            getResources()
                .getColor(2131099952));
        ((TextView) Objects.requireNonNull(dialog.findViewById(android.R.id.message))).setMovementMethod(
            LinkMovementMethod.getInstance());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Calls launch with this class before the default restore runs.
        launch(DrFoneMainActivity.class);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWindow();
    }

    /**
     * Starts ads, crash upload and attribution tracking. VIP users go straight to the main screen;
     * others open the VIP screen, which targets the main screen. The splash finishes either way.
     */
    @Override
    public void run() {
        AdsInitManager.INSTANCE.init(getApplication());
        new CrashUploader().upload();
        AppsFlyerHelper.start2(AppModuleApplication.application);
        if (isVip()) {
            prepareLaunch();
            startActivity(new Intent(this, AppMainActivity.class));
        } else {
            // A "push" launch source is kept; any other value becomes "AppStart".
            if (!"push".equals(AppConfig.launchSource)) {
                AppConfig.launchSource = "AppStart";
            }
            AppConfig.setTestMode(true);
            prepareLaunch();
            VipNavigator.startVipForClass(this, AppMainActivity.class);
        }
        this.finish();
    }
}
