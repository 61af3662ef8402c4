/*
 * Account center screen that shows the login and subscription state and sends each menu tap to
 * another screen. onResume refreshes the user name and upgrade banner from AccountManager and
 * calls requestLogin. initData repeats that call on a timer, whose callbacks onDestroy removes.
 * Login and VIP screens are opened for a result. Returning from login (10003) refreshes the state
 * and sends a non-subscriber on to the VIP page, and returning from the VIP page (10005) refreshes
 * again. CommonConstants.separator is set to "Login" or "Upgrade" just before each VIP launch,
 * depending on which route started it.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cydalin.common.CommonConstants;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.language.Language;
import com.cydalin.common.language.LocaleManager;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;
import com.cydalin.drfoneapp.binding.ActivityUserCenterBinding;
import com.cydalin.drfoneapp.ui.DFAboutActivity;
import com.cydalin.drfoneapp.ui.NanoMainActivity;
import com.cydalin.drfoneapp.ui.recycle.ReBinGuideActivity;
import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.cydalor.notify.activity.MsgGuideActivity;

import app.analytics.purchase.SensorsTracker;
import app.common.log.Logger;

public class UserCenterActivity extends DFBaseViewBindAdActivity<ActivityUserCenterBinding> implements View.OnClickListener {

    /**
     * Created in initData and cleared in onDestroy. It carries the repeating timer.
     */
    private Handler handler;

    @Override
    protected void onAdsReady() {
        // Loads the banner under the key accountcenter.
        loadBannerAd("accountcenter");
    }

    @Override
    protected void initBinding() {
        binding = ActivityUserCenterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Repeats the login request every 25 minutes.
        handler = new Handler();
        // The runnable reposts itself after each run, so requestLogin keeps firing every 1,500,000
        // ms until the handler's callbacks are removed.
        handler.postDelayed(new Runnable() {
            public void run() {
                requestLogin();
                handler.postDelayed(this, 25 * 60 * 1000);
            }
        }, 25 * 60 * 1000);
    }

    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);
        binding.tvUserName.setOnClickListener(this);
        binding.layoutUser.setOnClickListener(this);
        binding.itemPlaceholder.setOnClickListener(this);
        binding.itemWifiTransfer.setOnClickListener(this);
        binding.itemMsgNotify.setOnClickListener(this);
        binding.itemRecycleBin.setOnClickListener(this);
        binding.itemSetting.setOnClickListener(this);
        binding.itemAbout.setOnClickListener(this);
        binding.itemFeedback.setOnClickListener(this);
        binding.itemShare.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        SensorsTracker.trackEvent("AccountCenterDisplay");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        switch (requestCode) {
            case 10003: {
                refreshUserState(-1);
                UserInfoBean bean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
                if (bean != null) {
                    // A subscriber value of 0 sends the newly logged-in user straight to the VIP
                    // page. If there is no user info, nothing more happens.
                    if (bean.getSubscriber() == 0) {
                        Intent intent = new Intent(AppModuleApplication.getAppContext(), VipActivity.class);
                        CommonConstants.separator = "Login";
                        startActivityForResult(intent, 10005);
                    }
                }
                break;
            }
            case 10005: {
                // The id comes from the intent that started this activity, not from the VIP result
                // data.
                int userId = getIntent().getIntExtra("UserInfoBean", -1);
                refreshUserState(userId);
                break;
            }
        }
        // Every result also reaches the base class after the cases above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding fields. A view registered in
        // initListeners without a branch here does nothing on click.
        if (view == binding.tvUserName) {
            checkLoginOrUpgrade();
        } else if (view == binding.btnUpgrade) {
            openVipPage();
        } else if (view == binding.layoutUser) {
            String name = AccountManager.getInstance(AppModuleApplication.getAppContext()).getUserName();
            // The user row opens login only when no user name is stored. For a logged-in user the
            // tap does nothing.
            if (TextUtils.isEmpty(name)) {
                Intent intent = new Intent(AppModuleApplication.getAppContext(), DFLoginActivity.class);
                startActivityForResult(intent, 10003);
            }
        } else if (view == binding.itemFeedback) {
            DrFoneFeedbackActivity.launch(this);
        } else if (view == binding.itemShare) {
            shareApp();
        } else if (view == binding.itemSetting) {
            //setting
            startActivityWithArgs(DrFoneSettingActivity.class);
        } else if (view == binding.itemAbout) {
            //about
            startActivityWithArgs(DFAboutActivity.class);

        } else if (view == binding.itemPlaceholder) {
            onPlaceholderClick();
        } else if (view == binding.itemWifiTransfer) {
            //wifi传输
            SensorsTracker.trackEvent("ClickWiFiTransfer");
            startActivityWithArgs(NanoMainActivity.class);
        } else if (view == binding.itemRecycleBin) {
            //recycle
            startActivityWithArgs(ReBinGuideActivity.class);
        } else if (view == binding.itemMsgNotify) {
            //msg notifications
            MsgGuideActivity.start(this);
        } else if (view == binding.ivBack) {
            finish();
        }
    }

    private void onPlaceholderClick() {
    }

    private void shareApp() {
        Intent textIntent = new Intent();
        textIntent.setAction("android.intent.action.SEND");
        // Shares a fixed text string with any app that accepts ACTION_SEND for text/plain.
        textIntent.putExtra("android.intent.extra.TEXT", "Drfone");
        textIntent.setType("text/plain");
        startActivity(textIntent);
    }

    private void checkLoginOrUpgrade() {
        // Three cases: logged in but not subscribed opens the VIP page, logged in and subscribed
        // does nothing, and not logged in opens login with request code 10003, whose result may
        // then continue to the VIP page.
        UserInfoBean bean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
        if (bean != null) {
            if (bean.getSubscriber() == 0) {
                openVipPage();
            }
        } else {
            Intent intent = new Intent(AppModuleApplication.getAppContext(), DFLoginActivity.class);
            startActivityForResult(intent, 10003);
        }
    }

    private void openVipPage() {
        Intent intent = new Intent(AppModuleApplication.getAppContext(), VipActivity.class);
        // Marks this launch as "Upgrade", while the route through the login result uses "Login".
        CommonConstants.separator = "Upgrade";
        startActivityForResult(intent, 10005);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any other screen shows the current login and
        // subscription state.
        refreshUserState(-1);
        requestLogin();
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing all callbacks stops the self-reposting timer. Without this, the runnable
            // would keep firing after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyIconDrawable(int resId) {
        // Right-to-left layout puts the icon on the other side.
        if (LocaleManager.isLanguageSelected(this, Language.Modern_Standard_Arabic)) {
            // For Arabic the icon goes in the right slot (third argument). Every other language
            // uses the left slot (first argument).
            binding.tvUpgradeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(resId, null), null);
        } else {
            binding.tvUpgradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId, null), null,
                    null, null);
        }
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    private void refreshUserState(int subscriber) {
        UserInfoBean bean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
        // The subscriber argument only goes into this log line. The displayed state is read from
        // AccountManager.
        Logger.debug("subscriber: " + subscriber);
        if (bean != null) {
            binding.tvUserName.setText(AccountManager.getInstance(AppModuleApplication.getAppContext()).getUserName());
            binding.tvUserName.setTextColor(Color.BLACK);
        } else {
            binding.tvUserName.setText(R.string.login_drfone);
            binding.tvUserName.setTextColor(ContextCompat.getColor(AppModuleApplication.getAppContext(), R.color.color_theme_green));
        }
        // The inherited isAdSkipped result chooses between the two banner styles. It also sets the
        // selected state of the user row and the avatar.
        boolean state = isAdSkipped();
        binding.layoutUser.setSelected(state);
        binding.ivAvatar.setSelected(state);
        if (state) {
            binding.btnUpgrade.setVisibility(View.GONE);
            int resId = R.drawable.icon_upgrade2;
            applyIconDrawable(resId);
            binding.tvUpgradeTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_1192FA));
            binding.tvUpgradeTitle.setText(R.string.go_trial);
            binding.tvUpgradeDesc.setText(R.string.go_upgrade);
            binding.tvUpgradeDesc.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_1192FA));
            binding.layoutUpgrade.setBackgroundResource(R.drawable.icon_upgrade_bg2);
            binding.upgradeTip.setVisibility(View.GONE);
        } else {
            // In this branch the stored purchase subscription is reset to an empty string on every
            // refresh.
            AccountManager.savePurchaseSub("");
            binding.btnUpgrade.setVisibility(View.VISIBLE);
            int resId = R.drawable.icon_upgrade1;
            applyIconDrawable(resId);
            binding.tvUpgradeTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FB6625));
            binding.tvUpgradeTitle.setText(R.string.go_sign_in);
            binding.tvUpgradeDesc.setText(R.string.go_lol);
            binding.tvUpgradeDesc.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FB6625));
            binding.layoutUpgrade.setBackgroundResource(R.drawable.icon_upgrade_bg1);
            binding.upgradeTip.setVisibility(View.VISIBLE);

        }
    }

}
