/*
 * Splash screen that asks for the stored privacy agreement, initializes SDKs, analytics and
 * databases, plays a one-shot GIF, and then routes to the main screen or the VIP screen. onCreate
 * shows the layout and starts the GIF; if "agree" is already stored, completion of the GIF calls
 * run(), and otherwise a privacy dialog is posted after 300 ms, and accepting it stores "agree"
 * and posts run() one second later. run() may show a consent form and then calls enterMainScreen,
 * which finishes this activity. Every delayed step goes through the one main-thread handler, and
 * finish() clears it.
 */
package com.cydalin.drfoneapp;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cydalin.common.account.AccountManager;

import androidx.appcompat.app.AlertDialog;

import app.account.BindWsidTask;
import app.account.UnbindWsidTask;
import app.analytics.purchase.FirebaseHelper;
import app.analytics.purchase.PurchaseTracker;
import app.analytics.purchase.SensorsTracker;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import app.consent.helper.CmpHelper;
import app.contacts.ContactManager;
import app.init.SdkInitializer;
import app.language.AppUrls;
import app.language.Language;
import app.menu.MenuRegistry;
import app.net.api.InitRequest;
import app.gallery.TelbeRelManager;
import app.util3.AlbumChecker;
import app.util3.Logger;
import app.util3.PreferenceStore;
import app.util3.ResourceStrings;
import app.util3.SpanUtils;
import app.util3.TaskExecutors;
import app.util3.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import org.json.JSONObject;

import subscription.SubscriptionManager;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;


import java.util.Objects;

public class AppStartupActivity extends DFBaseActivity implements Runnable, AnimationListener {

    /**
     * Stays true only when no agreement was stored at creation; initFirstLaunchSdks then runs from
     * enterMainScreen after the user accepts. If it was set to false in onCreate, the later call
     * does nothing, so the SDKs start only once.
     */
    public boolean firstLaunch = true;
    /**
     * Kept so finish() can detach this activity as a listener.
     */
    public GifDrawable gifDrawable;
    /**
     * Used for every delayed step (dialog, run, fallback finish), so removeCallbacksAndMessages in
     * finish() cancels all of them together.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once in onCreate and never updated. After an accept from the dialog it stays false, so
     * GIF completion does not call run() a second time alongside the post from onPrivacyAccepted.
     */
    public boolean hasAgreed;

    /**
     * Builds the dynamic analytics super properties from the current account. The subscription
     * type is looked up only for pro2 accounts and is otherwise "non_purchased". is_login is a
     * string "true"/"false" while is_vip is a boolean. Returns null if any step throws.
     */
    public static JSONObject buildSensorsProperties() {
        try {
            AccountManager accountManager = AccountManager.getInstance(AppModuleApplication.currentApp);
            boolean login = !TextUtils.isEmpty(accountManager.getUserName());
            boolean pro2 = accountManager.isPro2();
            String vipType = AccountManager.getPurchaseSub();
            JSONObject json = PurchaseTracker.buildSuperProperties(pro2, pro2 ? SubscriptionManager.INSTANCE.getSubscriptionType(vipType) : "non_purchased")
                .put("is_login", login ? "true" : "false")
                .put("is_vip", pro2)
                .put("vip_type", vipType);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onPrivacyDeclined(DialogInterface dialog, int which) {
        finish();
    }

    private void onPrivacyAccepted(DialogInterface dialog, int which) {
        setAgreementAccepted(true);
        // Starts run() one second after the choice and does not wait for the GIF, because
        // hasAgreed is still false and onAnimationCompleted would skip it.
        handler.postDelayed(this, 1000);
    }

    public final SpannableString buildAgreementText() {
        try {
            final String tips = ResourceStrings.getString(2132017989);
            final String androidPolicy = ResourceStrings.getString(2132018361);
            final String windowsPolicy = ResourceStrings.getString(2132017279);
            final String agreement = ResourceStrings.getString(2132017630);
            // The tips string is a format pattern that takes three arguments; the second policy
            // string is inserted as plain text and gets no click or color span.
            String content = String.format(tips, androidPolicy, windowsPolicy, agreement);
            SpannableString span = new SpannableString(content);
            // Each span is placed where its text occurs in content, so both the link text and the
            // formatted text must come from the same resource strings.
            SpanUtils.addClickSpan(span, content, androidPolicy, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getPrivacyUrl(), "xwalkview_title", androidPolicy);
                    }
                });
            SpanUtils.addClickSpan(span, content, agreement, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String title = agreement;
                        // Only the title is replaced for Portuguese; the URL still comes from
                        // AppUrls.
                        if (Language.isCurrentLanguage(Language.Portuguese)) {
                            title = "Contrato de Autorização do Utilizador Final";
                        }
                        startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", AppUrls.getEulaUrl(), "xwalkview_title", title);
                    }
                });
            SpanUtils.addColorSpan(span, content, this, androidPolicy, 2131099834);
            SpanUtils.addColorSpan(span, content, this, agreement, 2131099834);

            return span;
        } catch (Throwable e) {
        }

        // Reached after any Throwable above, including format errors, so the dialog always has a
        // message.
        return new SpannableString("Error Info match");
    }

    public final void initAnalytics() {
        PurchaseTracker.initFirstDay();

        AccountManager accountManager = AccountManager.getInstance(this);
        String uid = accountManager.getUid();
        boolean isPro2 = accountManager.isPro2();
        SensorsTracker.getInstance().init(getApplicationContext(), "https://analytics.example:8106/sa?project=UA_DrFoneKit_Android", uid, isPro2, "UA-DrFoneKit-Android", "<PRODUCT_ID>");
        // Registered as a supplier so the SDK asks for the properties when it needs them, and they
        // show the login and VIP state at that moment, not at startup.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(() -> {
                    return buildSensorsProperties();
                });
    }

    public final void initBackgroundServices() {
        AlbumChecker.INSTANCE.init(getApplication());
        TelbeRelManager.INSTANCE.init(getApplication());
        FirebaseHelper.logAppStart();
        // Menu and both Room databases are set up on a background executor so the splash thread is
        // not blocked by database creation.
        TaskExecutors.executeGlobal(new Runnable() {
                @Override
                public void run() {
                    MenuRegistry.INSTANCE.init();
                    Application app = getApplication();
                    RecoverPathDatabase.getOrCreate(app);
                    RecoverHistoryDatabase.getInstance(app);
                }
            });
    }

    public final void initFirstLaunchSdks() {
        if (firstLaunch) {
            SdkInitializer.INSTANCE.init(getApplication());
            ContactManager.INSTANCE.loadContactsInBackground(getApplication());
        }
    }

    /**
     * The background services start before the analytics SDK.
     */
    public void initAppServices() {
        initBackgroundServices();
        initAnalytics();
    }

    public void startGifAnimation() {
        try {
            GifImageView imageView = findViewById(2131362324);
            // Throws (a null view or a drawable that is not a GifDrawable) are handled by the
            // catch below.
            gifDrawable = (GifDrawable) imageView.getDrawable();
            gifDrawable.setSpeed(1.5f);
            // One loop means onAnimationCompleted fires once per splash.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(this);
        } catch (Exception e) {
            ToastUtils.show("Error on animation");
            // Fakes a completed animation after one second so the flow still moves on when the GIF
            // cannot start.
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAnimationCompleted(0);
                    }
                }, 1000);
        }
    }

    public final boolean isAgreementAccepted() {
        // Defaults to false, so a fresh install always sees the privacy dialog.
        return PreferenceStore.getInstance(this).getBoolean("agree", Boolean.FALSE);
    }

    public final void setAgreementAccepted(boolean value) {
        PreferenceStore.getInstance(this).putBoolean("agree", value);
    }

    public void showSplashLayout() {
        setContentView(2131558433);
    }

    public final void showPrivacyDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(2132017584)
                .setMessage(buildAgreementText())
                .setPositiveButton(2132017267, (d, which) -> onPrivacyDeclined(d, which))
                .setNegativeButton(2132017266, (d, which) -> onPrivacyAccepted(d, which))
                .create();
            dialog.setCanceledOnTouchOutside(false);
            // Not cancelable by back or outside touch, so the activity only moves on through one
            // of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
            // Dialog buttons exist only after show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(2131099716));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(2131099834));
            TextView textView = Objects.requireNonNull(dialog.findViewById(android.R.id.message));
            // Without LinkMovementMethod the ClickableSpans in the message would not react to
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
            // If the dialog cannot be shown, the activity closes after three seconds instead of
            // staying on the splash with no way forward.
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
        }
    }

    public final void enterMainScreen() {
        // Starts the SDKs here only when onCreate skipped them because no agreement was stored
        // yet.
        initFirstLaunchSdks();
        new BindWsidTask().bind();
        if (isLoggedIn()) {
            startActivity(new Intent(getActivity2(), RecoveryMainActivity.class));
        } else {
            // A launch from a notification keeps the "push" channel set by the messaging service;
            // every other entry is marked "AppStart".
            if (!"push".equals(ChannelConfig.getChannel())) {
                ChannelConfig.setChannel("AppStart");
            }
            ChannelConfig.setVip(true);
            // Users who are not logged in go through the VIP screen, with RecoveryMainActivity
            // passed along as the screen that follows it.
            VipNavigator.startVipActivityWithExtra(getActivity2(), RecoveryMainActivity.class);
        }
        // Removes the splash from the back stack after either route.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        }
        return false;
    }

    @Override
    public void finish() {
        if (gifDrawable != null) {
            // Detached first so an animation that ends after finish() does not call back into this
            // activity.
            gifDrawable.removeAnimationListener(this);
        }
        // A null token removes every pending runnable, including a posted run(), the privacy
        // dialog, or the delayed fallback finish.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new InitRequest().ensureInitialized();
        UnbindWsidTask.unbindIfNeeded(this);
        // When an existing task is only brought to the front, this new instance closes at once and
        // the splash flow is not repeated.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (isAgreementAccepted()) {
            // With an agreement already stored, the SDKs start right away, and clearing
            // firstLaunch keeps enterMainScreen from starting them again.
            initFirstLaunchSdks();
            firstLaunch = false;
        }

        showSplashLayout();
        startGifAnimation();
        // Runs for every launch, before the agreement check below, so these services start even
        // while the privacy dialog is pending.
        initAppServices();

        hasAgreed = isAgreementAccepted();
        if (!hasAgreed) {
            // The dialog is posted 300 ms later rather than shown inside onCreate.
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPrivacyDialog();
                    }
                }, 300);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // On restore, a fresh instance of this activity is started, so the startup sequence begins
        // again from onCreate.
        startActivityWithArgs(AppStartupActivity.class);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestLoginIfNeeded();
    }

    @Override
    public void onAnimationCompleted(int p1) {
        // The GIF, or the fallback post, can finish after the user has already left with back.
        if (isFinishing()) {
            return;
        }
        // Without an agreement, this does nothing; navigation then waits for onPrivacyAccepted.
        if (hasAgreed) {
            run();
        }
    }

    @Override
    public void run() {
        CmpHelper helper = new CmpHelper(this);
        // When no consent form is needed, the flow goes straight to the main screen.
        if (helper.shouldShowCmp()) {
            showDialog();
            helper.checkAndShowCmp(new CmpHelper.CmpCallback() {
                    @Override
                    public void onAgree() {
                        dismissDialog();
                        // Agree and decline both continue to the main screen; the choice itself is
                        // left to CmpHelper.
                        enterMainScreen();
                    }

                    @Override
                    public void onDecline() {
                        dismissDialog();
                        enterMainScreen();
                    }

                    @Override
                    public void onOpen() {
                        // Opening the form only hides the dialog; navigation waits for the later
                        // agree or decline callback.
                        dismissDialog();
                    }
                });
        } else {
            enterMainScreen();
        }
    }
}
